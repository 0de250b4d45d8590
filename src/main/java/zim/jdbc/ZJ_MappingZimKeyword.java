/*
 * Rewrites SQL function names in a query into their $-prefixed ZIM forms, such as upper to
 * $toupper or trim to $trim. mappingKeyword tests the original text for each word and, in a fixed
 * order, passes the progressively rewritten text to a matcher. replaceZIMKeyword changes a word
 * only when '(' follows it as a call, while replaceTimeKeyword handles 'time' and changes it only
 * when it stands as a bare value. Both matchers search case-insensitively but write back either
 * the lowercase word or its replacement.
 */
package zim.jdbc;

public class ZJ_MappingZimKeyword
{
	private String replacedQuery="";
	public ZJ_MappingZimKeyword()
	{		
	}
	public String mappingKeyword(String str)
	{
		replacedQuery=str;
		if(str.toLowerCase().indexOf("upper") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"upper","$toupper");

		if(str.toLowerCase().indexOf("lower") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"lower","$tolower");
		
		
		// 'character' is checked before 'char' because it contains 'char', and only one of the two
		// is rewritten per call. 'ltrim' and 'trim' below follow the same pattern.
		if(str.toLowerCase().indexOf("char") != -1) 
		{ 
			if(str.toLowerCase().indexOf("character") != -1)
				replacedQuery = replaceZIMKeyword(replacedQuery,"character","$tocharacter");
			else if(str.toLowerCase().indexOf("char") != -1)
				replacedQuery = replaceZIMKeyword(replacedQuery,"char","$tochr");
			
		}
		
		if(str.toLowerCase().indexOf("absolute") != -1)
		 	replacedQuery = replaceZIMKeyword(replacedQuery,"absolute","$absolute");
			
		if(str.toLowerCase().indexOf("trim") != -1) 
		{ 
			if(str.toLowerCase().indexOf("ltrim") != -1)
				replacedQuery = replaceZIMKeyword(replacedQuery,"ltrim","$ltrim");
			else if(str.toLowerCase().indexOf("trim") != -1)
				replacedQuery = replaceZIMKeyword(replacedQuery,"trim","$trim");
		}
		
		if(str.toLowerCase().indexOf("substring") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"substring","$substring");

		if(str.toLowerCase().indexOf("truncate") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"truncate","$truncate");

		if(str.toLowerCase().indexOf("length") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"length","$length");
				 	
		if(str.toLowerCase().indexOf("round") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"round","$round");
		
		if(str.toLowerCase().indexOf("month") != -1)
			replacedQuery = replaceZIMKeyword(replacedQuery,"month","$month");

		
		// time goes through replaceTimeKeyword because it is mapped when used without parentheses.
		if(str.toLowerCase().indexOf("time") != -1)
		 	replacedQuery = replaceTimeKeyword(replacedQuery,"time","$time");
		
		return replacedQuery;
	}

	public String replaceZIMKeyword(String str,String searchFor,String replaceWord)
	{
		StringBuffer formattedStr = new StringBuffer();
		int len=searchFor.length();
	    while(str.length() > 0)
		{
			// Each pass copies the text up to the next match and drops the word, then inspects the
			// first non-blank character after it.
			int index = str.toLowerCase().indexOf(searchFor);
	 
			if(index == -1)
			{	
				formattedStr=formattedStr.append(str);
				break;
			} 
			else
			{
				formattedStr=formattedStr.append(str.substring(0,index));
				str=str.substring(index+len);
			}
	 		 
			int stIndex=0;
			if (str.trim().length() == 0) // the word ends the text: no function
			{
				formattedStr=formattedStr.append(searchFor).append(str);
				break;
			}
			String firstLetter=str.substring(stIndex,stIndex+1);
			int locIndex;
	 	
			// Skips blanks after the word, counting them in stIndex so the same number of spaces
			// can be written back.
			while (firstLetter.trim().length() == 0)
			{
				stIndex++;
				firstLetter=str.substring(stIndex,stIndex+1);
			}
	 
			locIndex = stIndex;
				  	
			// A '(' marks a function call. A '$to' just written before the word is removed, and so
			// is a lone '$' unless the word is lower or upper. The replacement is then written
			// only if the preceding character is in ZJ_Utils.ALLCHARS; otherwise the plain word is
			// written.
			if (firstLetter.equals("("))
			{
				int nextIndex=str.toLowerCase().indexOf(")");
				String temp = "";
		
				if (formattedStr.substring(formattedStr.length()-3).equalsIgnoreCase("$to"))
				{
					temp = formattedStr.substring(0,formattedStr.length()-3);
					formattedStr = new StringBuffer();
					formattedStr = formattedStr.append(temp);
				}
				else if (formattedStr.substring(formattedStr.length()-1).equalsIgnoreCase("$") && !searchFor.equalsIgnoreCase("lower") && !searchFor.equalsIgnoreCase("upper"))
				{
					temp = formattedStr.substring(0,formattedStr.length()-1);
					formattedStr = new StringBuffer();
					formattedStr = formattedStr.append(temp);
				}

				if (ZJ_Utils.ALLCHARS.indexOf(formattedStr.substring(formattedStr.length()-1)) != -1)
		   			formattedStr=formattedStr.append(replaceWord);
				else
	     			formattedStr=formattedStr.append(searchFor);
		
	    		while (locIndex > 0)
				{
					locIndex--;
					formattedStr=formattedStr.append(" ");
				}
	    		// Copies from '(' through the first ')' of the remaining text, so the argument
	    		// list is not searched again for this word. For example, ' (name) from t' after
	    		// 'upper' writes one space and '(name)', then continues at ' from t'.
	    		formattedStr=formattedStr.append(str.substring(stIndex,nextIndex+1));
	    		str=str.substring(nextIndex+1);
			}
			else
			{
				// Not a call: the word is written unchanged with its blanks and the first
				// following character, and scanning resumes after that character.
				formattedStr=formattedStr.append(searchFor);
				while (locIndex > 0)
				{
					locIndex--;
					formattedStr=formattedStr.append(" ");
				}
		
				formattedStr=formattedStr.append(firstLetter);
				str=str.substring(stIndex+1);
			}
		}
		return(formattedStr.toString());
	}
	public String replaceTimeKeyword(String str,String searchFor,String replaceWord)
	{
		StringBuffer formattedStr = new StringBuffer();
		int len=searchFor.length();
		String firstLetter="";
	    while(str.length() > 0)
		{
			int index = str.toLowerCase().indexOf(searchFor);

			if(index == -1)
			{	
				formattedStr=formattedStr.append(str);
				break;
			} 
				else
			{
				formattedStr=formattedStr.append(str.substring(0,index));
				str=str.substring(index+len);
			}
 		 
			int stIndex=0;
			firstLetter=""; // the word ends the text
			if (str.length() > stIndex)
				firstLetter=str.substring(stIndex,stIndex+1);

			// stIndex is always 0 here, so the space loops add nothing. When the word is mapped,
			// the delimiter is not consumed and stays in str for the next pass.
			int locIndex = stIndex;

			if (firstLetter != null)
			{
				// 'time' is rewritten only when directly followed by end of text, a comma, a
				// space, ')', '=', '>', '<' or '!'. 'time=1' after 'where ' becomes '$time=1' if
				// the space is in ALLCHARS, while 'timestamp' comes out unchanged.
				if (firstLetter.length() == 0 || firstLetter.equalsIgnoreCase(",") || firstLetter.equalsIgnoreCase(" ") || firstLetter.equalsIgnoreCase(")") || firstLetter.equalsIgnoreCase("=") || firstLetter.equalsIgnoreCase(">")  || firstLetter.equalsIgnoreCase("<") || firstLetter.equalsIgnoreCase("!"))
				{
					if (formattedStr.substring(formattedStr.length()-1).equalsIgnoreCase("$"))
					{
						String temp = formattedStr.substring(0,formattedStr.length()-1);
						formattedStr = new StringBuffer();
						formattedStr = formattedStr.append(temp);
					}

					if (ZJ_Utils.ALLCHARS.indexOf(formattedStr.substring(formattedStr.length()-1)) != -1)
						formattedStr=formattedStr.append(replaceWord);
					else
						formattedStr=formattedStr.append(searchFor);

					while (locIndex > 0)
					{
						locIndex--;
						formattedStr=formattedStr.append(" ");
					}
				}
				else
				{
					formattedStr=formattedStr.append(searchFor);
					while (locIndex > 0)
					{
						locIndex--;
						formattedStr=formattedStr.append(" ");
					}
					formattedStr=formattedStr.append(firstLetter);
					str=str.substring(stIndex+1);
				}
			}
		}
		return(formattedStr.toString());
	}
}
