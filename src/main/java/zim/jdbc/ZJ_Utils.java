/*
 * Rewrites SQL text in two linked passes. In the part before the first "from", each quoted
 * argument of one of the listed $-functions is swapped for a ZIM<n> placeholder, and the literal
 * and its length are recorded at index n. In the part after it, "table alias" pairs are collected
 * and every alias use in the query is then replaced by its table name. The caller owns the literal
 * lists, the alias-name and table-name lists, and a counter list whose index 0 holds the alias
 * count; these are threaded through the recursive calls. Further helpers replace a keyword only
 * outside quotes and split text on a keyword in either case.
 */
package zim.jdbc;

import java.util.ArrayList;

public class ZJ_Utils {

	/**
	 * The one shared instance; there are no instance fields, so all callers share only constants
	 * and methods that keep no state between calls.
	 */
	private static final ZJ_Utils zj_Utils = new ZJ_Utils();

	
	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private ZJ_Utils() {

	}

	public static ZJ_Utils getInstance() {

		return zj_Utils;
	}

	/**
	 * Lowercase keywords are searched for in lowercased SQL; a paired length steps past its
	 * keyword, so the text after "from" starts at its index plus from_Length (4).
	 */
	protected static final String FROM = "from";
	protected static final int from_Length = FROM.length();

	protected static final String WHERE = "where";
	protected static final int where_length = WHERE.length();

	protected static final String IN = "in";
	protected static final int in_length = IN.length();

	protected static final String SELECT = "select";
	protected static final int select_length = SELECT.length();

	protected static final String JOIN = "join";

	protected static final String INNER = "inner";

	protected static final String OUTER = "outer";

	protected static final String INNER_JOIN = "inner join";

	protected static final String LEFT = "left";
	protected static final String RIGHT = "right";

	protected static final String RIGHT_OUTER = "right outer";
	protected static final String LEFT_OUTER = "left outer";
	protected static final String RIGHT_OUTER_JOIN = "right outer join";
	protected static final String LEFT_OUTER_JOIN = "left outer join";

	protected static final String SPACE = " ";
	protected static final String EMPTY_SPACE = "";
	protected static final String AND = "and";

	protected static final String STAR = "*";
	protected static final String STR_COMMA = ",";
	protected static final String STR_DOT = ".";
	protected static final String DIFF = "~";

	protected static final String ZDEBUG = "false";

	protected static final String FIND = "find";
	protected static final String UPPER = "upper";
	protected static final String LOWER = "lower";
	protected static final String CHARACTER = "character";
	protected static final String CHAR = "char";
	protected static final String ABSOLUTE = "absolute";
	protected static final String LTRIM = "ltrim";
	protected static final String TRIM = "trim";
	protected static final String SUBSTRING = "substring";
	protected static final String TRUNCATE = "truncate";
	protected static final String LENGTH = "length";
	protected static final String ROUND = "round";
	protected static final String MONTH = "month";
	protected static final String TIME = "time";

	protected static final String ZIM_UPPER = "$toupper";
	protected static final String ZIM_LOWER = "$tolower";
	protected static final String ZIM_CHARACTER = "$tocharacter";
	protected static final String ZIM_CHAR = "$tochr";
	protected static final String ZIM_ABSOLUTE = "$absolute";
	protected static final String ZIM_LTRIM = "$ltrim";
	protected static final String ZIM_TRIM = "$trim";
	protected static final String ZIM_SUBSTRING = "$substring";
	protected static final String ZIM_TRUNCATE = "$truncate";
	protected static final String ZIM_LENGTH = "$length";
	protected static final String ZIM_ROUND = "$round";
	protected static final String ZIM_MONTH = "$month";
	protected static final String ZIM_TIME = "$time";

	protected static final String FIRST = "first";

	protected static final String ORDER_BY = "order by";
	protected static final String SORT = "sort";
	protected static final String SORT_BY = "sort by";
	protected static final String CURSOR = "cursor";
	protected static final String DECLARE = "declare";
	/**
	 * Each carries a leading space, so appending one to a column name gives e.g. "name asc".
	 */
	protected static final String ASCENDING = " asc";
	protected static final String DESCENDING = " desc";

	protected static final String LAST = "last";

	protected static final String TOP = "top";
	protected static final int TOP_LENGTH = TOP.length();

	/**
	 * Prefix of the placeholders ZIM0, ZIM1 and so on; keywordLiteralLength drops these three
	 * letters to get the index back.
	 */
	protected static final String ZIM = "ZIM";

	protected static final char CHAR_COMMA = ',';
	protected static final char CHAR_OPEN_PARANTHESIS = '(';
	protected static final char CHAR_CLOSE_PARANTHESIS = ')';
	protected static final char CHAR_DOT = '.';
	protected static final char CHAR_SPACE = ' ';
	protected static final char CHAR_SINGLE_QUOTE = '\'';
	protected static final char CHAR_DOUBLE_QUOTE = '"';

	protected static final String COMMA = ",";
	protected static final String OPEN_PARANTHESIS = "(";
	protected static final String CLOSE_PARANTHESIS = ")";
	protected static final String ALLCHARS = ",)(>< =";

	/**
	 * Thirteen entries aligned position by position with arrayActualFunctionNames, so $toupper
	 * pairs with upper, $tochr with char and $time with time.
	 */
	protected static final String[] arrayZIMFunctionNames = { ZIM_UPPER,
			ZIM_LOWER, ZIM_CHARACTER, ZIM_CHAR, ZIM_ABSOLUTE, ZIM_LTRIM,
			ZIM_TRIM, ZIM_SUBSTRING, ZIM_TRUNCATE, ZIM_LENGTH, ZIM_ROUND,
			ZIM_MONTH, ZIM_TIME };

	protected static final String[] arrayActualFunctionNames = { UPPER, LOWER,
			CHARACTER, CHAR, ABSOLUTE, LTRIM, TRIM, SUBSTRING, TRUNCATE,
			LENGTH, ROUND, MONTH, TIME };

	/**
	 * The seven functions whose quoted arguments may be replaced; a literal inside any other
	 * function stays in the query.
	 */
	protected static final String[] arrayFunctionNameWithLiterals = {
			ZIM_UPPER, ZIM_LOWER, ZIM_CHARACTER, ZIM_LTRIM, ZIM_TRIM,
			ZIM_SUBSTRING, ZIM_LENGTH };

	/**
	 * The count only decides whether to call String.replace, which matches literally, not as a
	 * regex; with no match, or with an empty searchFor (the count stays 0), str itself is
	 * returned.
	 */
	public String replaceValue(String str, String searchFor, String replaceWord) {

		int len = searchFor.length();
		int result =0;
		String replacedQuery = "";
		if (len > 0) {
		   
		      int start = str.indexOf(searchFor);
		      while (start != -1)
		      {
		         result++;
		         start = str.indexOf(searchFor, start+len);
		      }
		}

		if(result >  0)
		{
			replacedQuery = str.replace(searchFor, replaceWord);
		}
		else
		{
			replacedQuery = str;
		}
		
		return replacedQuery;
	}

	
	/**
	 * The counter starts at -1 so the first literal becomes ZIM0, and the alias counter list is
	 * seeded with 0 at index 0; the caller's literalLength and arrayLiteralReplacements are filled
	 * at index n for each ZIMn.
	 */
	public String replaceFunctionArgumentLiterals(String sql,ArrayList<Integer> literalLength, ArrayList<String> arrayLiteralReplacements)
	{
		int literalCounter = -1;
		ArrayList <Integer>wholeTableAliasCounter = new ArrayList<Integer>();//holds the global alias counter at index 0
		Integer integerwholeTableAliasCounter = 0;
		wholeTableAliasCounter.add(0,integerwholeTableAliasCounter);
		ArrayList <String> wholeArrayOfTableAliasNames = new ArrayList<String>();
		ArrayList <String> wholeArrayOfTableAliasForNames = new ArrayList<String>();
		return replaceFunctionArgumentLiterals(sql,literalCounter,wholeArrayOfTableAliasNames,wholeArrayOfTableAliasForNames,literalLength,wholeTableAliasCounter,arrayLiteralReplacements);
	}
	
	/**
	 * Returns null when "select" or "from" is absent, case-insensitively and also inside longer
	 * words. It splits at the first "from", replaces literals only in the part before it, reduces
	 * the part after it to table names, and passes a where or join clause to a recursive call; a
	 * null from that call keeps the clause verbatim. Worked: "select a.x from emp a where a.y = 1"
	 * becomes "select emp.x from emp where emp.y = 1".
	 */
	public String replaceFunctionArgumentLiterals(String sql, int literalCounter, ArrayList<String> arrAllTableAliasNames,ArrayList<String> arrAllTableAliasForNames,ArrayList<Integer> literalLength, ArrayList<Integer> wholeTableAliasCounter, ArrayList<String> arrayLiteralReplacements) {
		

		int literalStartPosition = 0;
		int literalEndPosition = 0;
		String sqlQueryCopy = new String(sql);
		String modifiedQuery = new String();

		String subStringBeforeFrom = new String();
		String subStringAfterFrom = new String();
		
		if (sqlQueryCopy.toLowerCase().indexOf(SELECT) == -1)
			return null;

		if ((literalStartPosition = sqlQueryCopy.toLowerCase().indexOf(FROM)) == -1)
			return null;

		subStringBeforeFrom = sqlQueryCopy.substring(0, literalStartPosition);

		// Text following the FROM keyword
		subStringAfterFrom = sqlQueryCopy.substring(
				literalStartPosition + from_Length, sqlQueryCopy.length());

		modifiedQuery = subStringBeforeFrom;

		literalStartPosition = 0;
		// The start is a quote whose nearest non-space character before it is '(', searched from
		// one past the previous start, so from index 1 the first time; the end is a quote followed
		// by ')' or ','. In "select $toupper('abc') " the start is 16 and the end is 20.
		while ((((literalStartPosition = nextBracketLiteral(
				literalStartPosition + 1, modifiedQuery)) != -1)) &&
		((literalEndPosition = nextLiteralBracket(literalEndPosition,
				modifiedQuery)) != -1)) {
			// Only a '(' preceded by one of the seven names counts; other literals are left as
			// they are while the loop still advances.
			if (isPreceedingTokenValid(literalStartPosition - 1, modifiedQuery)) {
				literalCounter++;

				// length of the literal between its quotes
				literalLength.add(literalCounter, literalEndPosition - literalStartPosition - 1);
				
				// Stored with its quotes, e.g. 'abc', after its length 20 - 16 - 1 = 3 was
				// recorded at the same index.
				arrayLiteralReplacements.add(literalCounter, modifiedQuery.substring(literalStartPosition,literalEndPosition + 1));

				// replace the quoted literal with the ZIM<n> placeholder
				modifiedQuery = modifiedQuery.substring(0, literalStartPosition)
						+ ZIM
						+ literalCounter
						+ modifiedQuery.substring(literalEndPosition + 1,
								modifiedQuery.length());

			}

			// The next closing-quote search resumes from this opening position, which lies before
			// every part of the rewritten text not yet scanned.
			literalEndPosition = literalStartPosition;

		}

		// Re-added in lowercase whatever its original spelling; the space before the table list is
		// added further down.
		modifiedQuery += FROM;
		
		String tempQuery = new String();
		// Fills the shared alias lists and returns the from-list with each alias dropped and only
		// its table name kept.
		String tableList = readAliases(subStringAfterFrom, arrAllTableAliasNames, arrAllTableAliasForNames, wholeTableAliasCounter);
		
		// literalCounter is passed by value: placeholders in the nested clause continue from the
		// current count, but the count here stays as it is.
		if(doesTokenHasWhereORJoin(subStringAfterFrom))
		{	
			 int indexOfWhereORJoin = getIndexOfWhereORJoin(subStringAfterFrom);
			
			if((tempQuery = replaceFunctionArgumentLiterals(subStringAfterFrom.substring(indexOfWhereORJoin), literalCounter, arrAllTableAliasNames, arrAllTableAliasForNames,
					literalLength, wholeTableAliasCounter, arrayLiteralReplacements) )== null)
			{
				// A clause without its own select and from, such as "where a.y = 1", is appended
				// unchanged.
				tableList += " "+subStringAfterFrom.substring(indexOfWhereORJoin);	
			}else
			{
				tableList += " "+tempQuery;
			}
		}
		
		modifiedQuery += " "+tableList;
		// Every level, recursive calls included, runs this replacement on its own result.
		modifiedQuery = replaceAllAliases(modifiedQuery, arrAllTableAliasNames,arrAllTableAliasForNames,wholeTableAliasCounter);
		return modifiedQuery;
	}
	
	/**
	 * For each recorded alias, the query is split on the alias text, which String.split reads as a
	 * regular expression; the -1 limit keeps empty pieces. An occurrence becomes its table name
	 * only when the characters on both sides are a comma, space or dot, so in "select a.x" the
	 * neighbours ' ' and '.' give "emp.x", while the "a" inside "data" is put back.
	 */
	public String replaceAllAliases(String inputQuery, ArrayList<String> arrAllTableAliasNames,ArrayList<String> arrAllTableAliasForNames, ArrayList<Integer> wholeTableAliasCounter) 
	{
		//go over entire array of alias
		//for each value search in query if it exists replace it
		//while replacing make sure that the string before or after is a . or space
		String inputQueryCopy = new String(inputQuery);
		// Counts are inserted at the front of the list, so get(0) is always the latest alias
		// count.
		Integer integerwholeTableAliasCounter = wholeTableAliasCounter.get(0); 

		for(int index =0 ;index<integerwholeTableAliasCounter; index++)
		{
			String token = new String();

			token = arrAllTableAliasNames.get(index);
			token = token.trim();
			String []arrayOfTokens = inputQueryCopy.split(token, -1);

			if(arrayOfTokens != null)
			{	
				// Element 0 is the text before the first occurrence; each later piece is joined
				// back after either the table name or the alias.
				inputQueryCopy = new String(arrayOfTokens[0]); // First value is already available
				for(int indexArray = 1;indexArray<arrayOfTokens.length; indexArray++)
				{
					// an empty piece lies between two tokens, or at an end: the token is its neighbour
					String tokenBefore = token + arrayOfTokens[indexArray-1];
					char charBeforeToken = tokenBefore.charAt(tokenBefore.length()-1);
					char charAfterToken = (arrayOfTokens[indexArray] + token).charAt(0);

					if(isValidTokenSeperator(charBeforeToken) && isValidTokenSeperator(charAfterToken))
					{
						//Check only for a separator before and after the token
						inputQueryCopy += getActualTableNameForAlias(token,arrAllTableAliasNames,arrAllTableAliasForNames,wholeTableAliasCounter)+arrayOfTokens[indexArray];
					}
					else
					{
						inputQueryCopy += token+arrayOfTokens[indexArray];
					}
				}
			}
		}
		return 	inputQueryCopy;	
	}
	/**
	 * Case-insensitive linear search; the first match wins, so a duplicated alias maps to the
	 * table recorded first; an unknown alias gives null.
	 */
	public String getActualTableNameForAlias(String inputAliasName,ArrayList<String> arrAllTableAliasNames,ArrayList<String> arrAllTableAliasForNames, ArrayList<Integer> wholeTableAliasCounter) 
	{
		inputAliasName = inputAliasName.trim();
		Integer integerwholeTableAliasCounter = wholeTableAliasCounter.get(0); 

		for(int indexOfAliasNames = 0;indexOfAliasNames<integerwholeTableAliasCounter;indexOfAliasNames++)
		{
			if( inputAliasName.equalsIgnoreCase( arrAllTableAliasNames.get(indexOfAliasNames)) )
				return arrAllTableAliasForNames.get(indexOfAliasNames);
		}

		return null;
	}
	
	/**
	 * The reverse lookup, matching table names case-insensitively and returning the first alias
	 * recorded for it, or null.
	 */
	public String getAliasNameForTableName(String inputAliasName,ArrayList<String> arrAllTableAliasNames,ArrayList<String> arrAllTableAliasForNames, ArrayList<Integer> wholeTableAliasCounter) 
	{
		inputAliasName = inputAliasName.trim();
		Integer integerwholeTableAliasCounter = wholeTableAliasCounter.get(0); 

		for(int indexOfAliasNames = 0;indexOfAliasNames<integerwholeTableAliasCounter;indexOfAliasNames++)
		{
			if( inputAliasName.equalsIgnoreCase(arrAllTableAliasForNames.get(indexOfAliasNames)) )
				return arrAllTableAliasNames.get(indexOfAliasNames);
		}

		return null;
	}
	
	/**
	 * Only these three characters count as boundaries; a quote, bracket or operator next to an
	 * alias keeps it from being replaced.
	 */
	public boolean isValidTokenSeperator(char inputChar) {
		if(inputChar==CHAR_COMMA || inputChar== CHAR_SPACE || inputChar==CHAR_DOT )
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Drops the first three characters and parses the rest, so "ZIM2" reads literalLength.get(2).
	 * A non-numeric suffix throws NumberFormatException, and an index past the list throws
	 * IndexOutOfBoundsException.
	 */
	public int keywordLiteralLength(String ZIM_Keyword,ArrayList<Integer> literalLength)
	{
		String literalIndex = new String(ZIM_Keyword);
		literalIndex = literalIndex.substring(3,literalIndex.length());
		int literalIndexValue = Integer.parseInt(literalIndex);
		Integer integerLiteralLength = literalLength.get(literalIndexValue); 
		return integerLiteralLength;
	}

	/**
	 * Case-insensitive match against the seven names, so "$TOUPPER" is accepted.
	 */
	private boolean isValidFunctionName(String functionName) {

		for (int position = 0; position < arrayFunctionNameWithLiterals.length; position++) {
			if (arrayFunctionNameWithLiterals[position]
					.equalsIgnoreCase(functionName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * index is the position just before the opening quote; walking back over spaces must reach '('
	 * with an accepted function name before it. Spaces up to the start of the text give false.
	 */
	private boolean isPreceedingTokenValid(int index, String sql) {
		int position = index;

		while (position >= 0) {
			if (sql.charAt(position) != CHAR_SPACE)
				break;
			position--;
		}

		if (position < 0)
			return false;

		if (sql.charAt(position) != CHAR_OPEN_PARANTHESIS)
			return false;
		else {
			// Bracket found!!
			String previousToken = readPreviousToken(position, sql);
			if (previousToken != null && isValidFunctionName(previousToken))
				return true;
			else
				return false;
		}

	}

	/**
	 * Only ASCII letters and '$'; a digit or underscore ends the name.
	 */
	private boolean isValidTokenCharacter(char charInput) {
		if ((charInput >= 'a' && charInput <= 'z')
				|| (charInput >= 'A' && charInput <= 'Z') || charInput == '$')
			return true;
		else
			return false;
	}

	/**
	 * index is the '('; reading backward past spaces collects the run of letters and '$'. A '(' at
	 * the start or after only spaces gives null, and a non-letter before it, as in "(('x')", gives
	 * "", which matches no function.
	 */
	private String readPreviousToken(int index, String sql) {

		int endOfToken = index - 1;

		if (endOfToken < 0)
			return null;

		while (sql.charAt(endOfToken) == CHAR_SPACE) {
			if (endOfToken == 0)
				return null;
			endOfToken--;
		}

		if (endOfToken < 0)
			return null;
		else {
			int newPosition = endOfToken;

			// The -1 test stops the walk at the start of the text when the name begins at index 0.
			while (newPosition != -1
					&& isValidTokenCharacter(sql.charAt(newPosition))) {

				newPosition--;
			}
			newPosition++;

			String fnName = new String("");
			while (newPosition <= endOfToken) {
				fnName = fnName + sql.charAt(newPosition);
				newPosition++;
			}
			return fnName;
		}

	}

	/**
	 * True only when the nearest non-space character before index is '('.
	 */
	private boolean isNextToBracket(int index, String sql) {

		int position = index - 1;

		while (position >= 0) {
			if (sql.charAt(position) != CHAR_SPACE)
				break;
			position--;
		}

		if (position < 0)
			return false;

		if (sql.charAt(position) != CHAR_OPEN_PARANTHESIS)
			return false;
		else
			// Bracket found!!
			return true;
	}

	/**
	 * Scans from index inclusive; a single or double quote counts only when it opens an argument,
	 * and -1 means none is left.
	 */
	private int nextBracketLiteral(int index, String sql) {

		int position = index;

		while (position < sql.length()) {
			if ((sql.charAt(position) == CHAR_SINGLE_QUOTE || sql
					.charAt(position) == CHAR_DOUBLE_QUOTE)
					&& (isNextToBracket(position, sql))
			)
				return position;
			else
				position++;
		}

		return -1;
	}

	/**
	 * Returns the first quote at or after index that is followed by ')' or ','; its kind need not
	 * match the opening quote.
	 */
	private int nextLiteralBracket(int index, String sql) {

		int position = index;

		while (position < sql.length()) {
			if ((sql.charAt(position) == CHAR_SINGLE_QUOTE
					|| sql.charAt(position) == CHAR_DOUBLE_QUOTE)
					&& (isPreceedingBracket(position, sql)))
				return position;
			else
				position++;
		}

		return -1;
	}

	/**
	 * index is the quote itself; reaching the end of the text gives false, and each hit prints a
	 * line to standard output.
	 */
	private boolean isPreceedingBracket(int index, String sql) {
		int position = index + 1;
		while (position < sql.length()) {
			if (sql.charAt(position) != CHAR_SPACE)
				break;
			position++;
		}

		if (position >= sql.length())
			return false;

		if (sql.charAt(position) != CHAR_CLOSE_PARANTHESIS
				&& sql.charAt(position) != CHAR_COMMA)
			return false;
		else {
			System.out.println("FOUND A COMMA OR PARANTHESIS");
			return true;
		}

	}
	
	/**
	 * The counter is seeded only when the list is empty, so nested calls keep counting. For " emp
	 * a where a.y = 1" the cut is at 7, and " emp a " yields "emp" with alias "a".
	 */
	public String readAliases(String subStringAfterFrom, ArrayList<String> arrTableAliasNames, ArrayList<String> arrTableAliasForNames, ArrayList<Integer> wholeTableAliasCounter) {
		Integer integerwholeTableAliasCounter = 0;
		if (wholeTableAliasCounter.isEmpty()) // a sub-query goes on counting after the outer aliases
			wholeTableAliasCounter.add(0,integerwholeTableAliasCounter);
		String subStringAfterFromCopy = new String(subStringAfterFrom);

		int indexOfWhereORJoin = 0;
		// When this test is true, "where" or "join" is present, so getIndexOfWhereORJoin never
		// returns -1 here.
		if(doesTokenHasWhereORJoin(subStringAfterFromCopy))
		{
			indexOfWhereORJoin = getIndexOfWhereORJoin(subStringAfterFromCopy);
		}
		else
		{
			indexOfWhereORJoin = subStringAfterFromCopy.length();
		}

		String tableAliasName = readAliasInSubQuery(subStringAfterFrom.substring(0,indexOfWhereORJoin),arrTableAliasNames,arrTableAliasForNames,wholeTableAliasCounter);
		return tableAliasName;
		

	}
	
	/**
	 * Table pieces are split on commas, passed through storeAliasAndRemoveInToken and rejoined
	 * with commas; an empty subquery returns "". The "in" test matches those two letters anywhere,
	 * also inside words such as "join".
	 */
	public String readAliasInSubQuery(String subQuery,ArrayList<String> arrTableAliasNames, ArrayList<String> arrTableAliasForNames, ArrayList<Integer> wholeTableAliasCounter){
		
		String subQueryCopy = new String(subQuery.trim());
		if(getIndexOfIN(subQueryCopy) != -1)
		{
			int theWherepos = subQueryCopy.toLowerCase().indexOf("where");
			if (theWherepos != -1)
			{
				String beforeWhere = subQueryCopy.substring(0, theWherepos);
				String afterWhere = subQueryCopy.substring(theWherepos);
				
				// hide the commas of the condition so they are not taken as table separators
				afterWhere = afterWhere.replace(COMMA, "thisisacomma");
				subQueryCopy =beforeWhere + afterWhere;
			}
		}
		
		String [] arrayTableNames = subQueryCopy.split(COMMA);
		String returnTableName = null; 
		String tempTableName;
		for(int indexOfTables = 0;indexOfTables < arrayTableNames.length; indexOfTables++)
		{	
			arrayTableNames[indexOfTables] = arrayTableNames[indexOfTables].trim();
			tempTableName = new String();
			tempTableName = storeAliasAndRemoveInToken(arrayTableNames[indexOfTables],arrTableAliasNames,arrTableAliasForNames,wholeTableAliasCounter);
			if(returnTableName == null )
			{
				returnTableName = new String(tempTableName);
			}
			else
			{
				returnTableName += COMMA+tempTableName;
			}

		}
		return returnTableName;
	}
	
	
	/**
	 * The trimmed token splits at its first space: "emp e" stores alias "e" for table "emp" at the
	 * current count and returns "emp". Everything after that space is the alias. A token without a
	 * space is returned as passed, untrimmed.
	 */
	public String storeAliasAndRemoveInToken(String strToken, ArrayList<String> arrayAliasNames, ArrayList<String> arrayAliasForNames, ArrayList<Integer> wholeTableAliasCounter){
		String strTokenCopy = new String(strToken.trim());
		String aliasName = new String();
		String aliasTableName = new String();
		int indexofSpace = 0;
		// "table alias": record the alias and keep only the table name
		if((indexofSpace = strTokenCopy.indexOf(SPACE))>0)
		{
			aliasName = strTokenCopy.substring(indexofSpace+1);
			aliasTableName = strTokenCopy.substring(0,indexofSpace);
			Integer integerwholeTableAliasCounter = wholeTableAliasCounter.get(0);
			arrayAliasNames.add(integerwholeTableAliasCounter,new String((aliasName.trim())));
			arrayAliasForNames.add(integerwholeTableAliasCounter, new String(aliasTableName.trim()));
			integerwholeTableAliasCounter++;
			// add(0, ...) inserts rather than sets, so the list grows by one per alias while
			// get(0) reads the newest count, e.g. 1 after the first alias.
			wholeTableAliasCounter.add(0,integerwholeTableAliasCounter);

			return aliasTableName; 		
		}

		else
		{
			return strToken;
		}	
	}

	/**
	 * Case-insensitive position of the first "in", also inside longer words such as "join" or
	 * "inner"; -1 when absent.
	 */
	public int getIndexOfIN(String subStringFromToWhere)
	{
		int index;
		if((index = subStringFromToWhere.toLowerCase().indexOf(IN))!=-1)
		{
			return index;
		}
		else
		{	
			return -1;
		}
	}
	
	/**
	 * The same case-insensitive substring test as getIndexOfIN, reported as a boolean.
	 */
	public boolean doesTokenHasIN(String token)
	{
		int index = token.toLowerCase().indexOf(IN);   
		if (index != -1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Keywords are tried in the fixed order where, inner, outer, join, not by position: "b join c
	 * where x" gives the index of "where". "left" and "right" are not searched, so "left join" is
	 * cut at "join".
	 */
	public int getIndexOfWhereORJoin(String subStringFromToWhere)
	{
		int index;
		subStringFromToWhere = subStringFromToWhere.toLowerCase();
		 if((index = subStringFromToWhere.indexOf(WHERE))!=-1)
		{
			return index;
		}else if((index = subStringFromToWhere.indexOf(INNER))!=-1)
		{
			return index;
		}else if((index = subStringFromToWhere.indexOf(OUTER))!=-1)
		{
			return index;
		}else if((index = subStringFromToWhere.indexOf(JOIN))!=-1) 
		{
			return index;
		}	
		
		return -1;
	}
	
	/**
	 * True for "where", or for "join" together with inner, outer, left or right anywhere in the
	 * text; a bare "join" gives false.
	 */
	public boolean doesTokenHasWhereORJoin(String token)
	{
		token = token.toLowerCase();
		if (token.indexOf(WHERE) != -1) {
			return true;
		}
		else if((token.indexOf(INNER) != -1)&&(token.indexOf(JOIN) != -1))
		{
			return true;
		}
		else if((token.indexOf(OUTER) != -1)&&(token.indexOf(JOIN) != -1))
		{
			return true;
		}
		else if((token.indexOf(LEFT) != -1)&&(token.indexOf(JOIN) != -1))
		{
			return true;
		}
		else if((token.indexOf(RIGHT) != -1)&&(token.indexOf(JOIN) != -1))
		{
			return true;
		}
		return false;
	}

	//To Split case appropoiatly.
	public String[] splitCaseInsensitive(String baseString, String splitKey) {
		// Both splits treat the key as a regex, and the one with more pieces wins, lowercase on a
		// tie; a mixed-case occurrence such as "From" splits neither.
		String[] outputOfSplitLowerCase = baseString.split(splitKey);
		String[] outputOfSplitUpperCase = baseString.split(splitKey.toUpperCase());
		//Check in the case where the Token is found in Upper Case
		if (outputOfSplitLowerCase.length < outputOfSplitUpperCase.length)
		{
			//It is in UpperCase - return the UpperCase Split
			return outputOfSplitUpperCase;
		}
		//Return Lower Case Split
		return outputOfSplitLowerCase;
	}
	
	
	/**
	 * Each keyword occurrence is judged by the parity of single and double quotes, counted
	 * together, in all text before it. For "a = 'x and y' and b = 1" with "&&", the first "and"
	 * follows one quote and is kept, and the second follows two and is replaced. The result is " a
	 * = 'x and y' && b = 1", with a leading space; a kept keyword takes the caller's spelling.
	 */
	public String replaceAllKeyword(String inputString, String keyword, String replacementWord)
	{
		//Split the inputString by the keyword and replace the keywords that are outside quotes
		String outputString = SPACE;
		int quotesBeforeKeyword;
		// The keyword goes into the regex unescaped, and trailing empty pieces are dropped, so in
		// "x and " nothing is split and the input comes back unchanged.
		String[] arrSubString = inputString.split("(?i)"+SPACE+keyword+SPACE);
		for (int indexSubString = 0; indexSubString < (arrSubString.length -1); indexSubString++) {
			quotesBeforeKeyword = 0;
			for (int indexArrSubString = 0; indexArrSubString <= indexSubString; indexArrSubString++) {
				quotesBeforeKeyword += countMatchingCharacter(arrSubString[indexArrSubString], CHAR_SINGLE_QUOTE);
				quotesBeforeKeyword += countMatchingCharacter(arrSubString[indexArrSubString], CHAR_DOUBLE_QUOTE);
			}
			//If even execute replacement else leave it
			if ((quotesBeforeKeyword % 2) == 0) {
				outputString += arrSubString[indexSubString] + SPACE + replacementWord + SPACE;
			}
			else {
				outputString += arrSubString[indexSubString] + SPACE + keyword + SPACE;
			}
			//If it is the last second iteration, add the last value to output String
			if (indexSubString == (arrSubString.length-2) ){
				// The last piece follows the final keyword and is appended once, on the last pass.
				outputString += arrSubString[indexSubString + 1];
			}
		}
		// A reference comparison: outputString is still the SPACE constant only when the loop
		// never ran.
		if (outputString == SPACE) return inputString;//No subString matched return original String
		return outputString;
	}
	
	/**
	 * Counts exact matches of one character; an empty string gives 0.
	 */
	public int countMatchingCharacter(String inputString, char inputCharacter){
		int noOfOccurances = 0;
		for ( int stringIndex = 0; stringIndex < inputString.length(); stringIndex++ )
		{
			if ( inputString.charAt( stringIndex ) == inputCharacter )
				noOfOccurances++;
		}
		return noOfOccurances;
	}
	
}
