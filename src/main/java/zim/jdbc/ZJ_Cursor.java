package zim.jdbc;

//Class Name: ZJ_Cursor
//Description: ZJ_Cursor turns cursor and TOP queries into FIND queries:
//             Select Top Query, Fetch First, Fetch Last and cursor declaration.


public class ZJ_Cursor 
{
      
    /**
     * The single shared instance: every caller uses the same fields. State left by one call is
     * what later calls read, such as selectClause from a declare being read by FETCH FIRST and
     * FETCH LAST.
     */
    private static final ZJ_Cursor zj_cursor = new ZJ_Cursor();
    /**
     * True after a TOP or FETCH conversion, which builds two queries. False after frameQuery,
     * which builds one.
     */
    public boolean multiQuery = false;
    private String fromClause;
    private String selectClause;
    private String whereClause = "";
    private String cursorName;
    /**
     * Null until a conversion runs. Each conversion replaces the whole array, and getQueries turns
     * a null into two empty strings.
     */
    private String[] multipleStr = null;
    private String topNumber;
    
    //-----------------------------------------------------------------------------------------
    //Name: getInstance
    //Description: This is a singleton class. it returns zj_cursor. 
    //param - none.
    //--------------------------------------------------------------------------------------- 
    public static ZJ_Cursor getInstance()
    {
        return zj_cursor;
    }
    
    //-----------------------------------------------------------------------------------------
    //Name: ZJ_Cursor
    //Description: private constructor for ZJ_Cursor to avoid object creation by other classes. 
    //param - none.
    //---------------------------------------------------------------------------------------
    private ZJ_Cursor()
    {
        
    }
    
    //-----------------------------------------------------------------------------------------
    //Name: parseQuery
    //Description: This method is used to parse the query and returns the query of type String.
    //param normalQuery : original query string with out modification.
    // This method should handle only cursor related queries.
    //---------------------------------------------------------------------------------------
    public String parseQuery(String normalQuery)
    {
    	String query[] = null;
    	
    	//replace order by with sort by when asc or desc is given
    	if(normalQuery.toLowerCase().indexOf("order by")!=-1 && normalQuery.toLowerCase().indexOf(" asc")!=-1){
    		// All three branches make the same rewrite, so any query containing "order by" ends up
    		// with "sort by". The " asc" and " desc" checks only decide which branch runs. Only a
    		// single space between the two words matches.
    		normalQuery = normalQuery.replaceAll("(?i)order by","sort by");
    		//replace order by written in upper case
     		normalQuery = normalQuery.replaceAll("order by".toUpperCase(),"sort by");
    	}
    	else if(normalQuery.toLowerCase().indexOf("order by")!=-1 && normalQuery.toLowerCase().indexOf(" desc")!=-1)
    	{
    		normalQuery = normalQuery.replaceAll("(?i)order by","sort by");
    		//replace order by written in upper case
     		normalQuery = normalQuery.replaceAll("order by".toUpperCase(),"sort by");
    	} 
    	//order by without asc or desc: sort by's own order, ascending
        else if(normalQuery.toLowerCase().indexOf("order by")!=-1){
           normalQuery = normalQuery.replaceAll("(?i)order by","sort by");
           //In case order by is written in upper case
           normalQuery = normalQuery.replaceAll("order by".toUpperCase(),"sort by");
        }
    	
    	// setting the FROM Clause
        fromClause = normalQuery.substring(normalQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length).trim();
    	
        // cursor declaration: a FIND into the cursor name
        if(normalQuery.toLowerCase().trim().startsWith("declare"))
		{
			 // 7 is the length of "declare". The name is the trimmed text between it and "cursor",
			 // so "DECLARE c1 CURSOR FOR ..." gives "c1".
			 cursorName = normalQuery.substring(normalQuery.toLowerCase().indexOf("declare")+7,
					normalQuery.toLowerCase().indexOf("cursor")).trim();
			 // fromClause is everything after the first "from", so the where and sort by parts go
			 // into the FIND as well. For "declare c1 cursor for select a from t where a > 1" the
			 // FIND holds the table and where text, then "-> c1".
			 query = frameQuery(fromClause,"",cursorName);
			//SelectClause for the queries on the cursor
			if(normalQuery.toLowerCase().indexOf("select")!=-1)
			{
				// Kept for later fetches on this cursor. For "... select a, b from t" it holds
				// "select a, b ", up to but not including "from".
				selectClause = normalQuery.substring(normalQuery.toLowerCase().indexOf("select"),normalQuery.toLowerCase().indexOf("from"));
			}
		}
        // OPEN has no FIND form and yields an empty query. A declare is not caught here: it passes
        // the checks below and returns the FIND from frameQuery, unless its text also contains
        // "fetch first" or "fetch last".
        if(normalQuery.toLowerCase().trim().startsWith("open"))
        {
        	return "";
        }   
        //FETCH FIRST
        else if(normalQuery.toLowerCase().indexOf("fetch first")!=-1)
        {
        	// The cursor name is everything after "from", so "fetch first from c1" gives "c1".
        	cursorName = normalQuery.substring(normalQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length).trim();
        	query = getFirstKeywordQuery(normalQuery, cursorName);
        }
        //FETCH LAST
        else if(normalQuery.toLowerCase().indexOf("fetch last")!=-1)
        {
        	cursorName = normalQuery.substring(normalQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length).trim();
        	query = getLastKeywordQuery(normalQuery, cursorName);
        }
        //SELECT TOP
        else if(normalQuery.toLowerCase().matches("(?s)\\s*select\\s+top\\s.*"))
        {
        	query = getTopKeywordQuery(normalQuery);
        }
        	
        	// query is set only on the declare, FETCH FIRST, FETCH LAST and SELECT TOP paths. Only
        	// the first query of the array is returned; callers read the second through
        	// getQueries.
        	return query[0];
    }
  
   
    //----------------------------------------------------------------------------------------
    //Name: frameQuery
    //Description: builds the FIND query that stores the result of the from clause
    //             under the cursor name.
    //Return - String[] with the single FIND query.
    //---------------------------------------------------------------------------------------
    public String[] frameQuery(String fromClause,String keyWordExpression, String cursorName){
    	//for now no selectClause in find query
    	String setCursorQuery="FIND "+fromClause+" -> "+cursorName;
    	
    	// Holds one query only, so multiQuery is cleared.
    	multipleStr = new String[] { setCursorQuery };
		multiQuery=false;
		return multipleStr;
    }
    
    
    //-----------------------------------------------------------------------------------------
    //Name: getTopKeywordQuery
    //Description: This method converts the standard sql Top query to a FIND query into c1
    //             followed by a select from c1. the 'sort by' part is seperated
    //SELECT TOP 2 personid,personid  from @selectPerson sort by personid
    //param normalQuery : user inputed query
    //----------------------------------------------------------------------------------------
    public String[] getTopKeywordQuery(String query){
    	
    	String normalQuery=query;
    	String partQuery=" * ";
    	String tableName = "";
    	String partKeyWordExpression = "";
    	// Reset because the shared instance still holds the where part of the previous TOP query.
    	whereClause="";
    	
    	// Without "select" nothing is built, and the previous multipleStr is returned unchanged.
    	if(normalQuery.trim().toLowerCase().indexOf("select")!=-1){
    		
    		// The text after "top" starts with the row count. For "2 personid from @p", topNumber
    		// becomes "2 ", trailing space included. If the trimmed text has no space, topNumber
    		// is empty.
    		String selectTopQuery = normalQuery.substring(normalQuery.toLowerCase().indexOf("top")+
    				ZJ_Utils.TOP_LENGTH);
    		
    		//the number of rows up to the space after the TOP keyword
    		topNumber = selectTopQuery.trim().substring(0,selectTopQuery.trim().toLowerCase().indexOf(" ")+1);
    		//includes the where clause
    		tableName = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("from")+
    				ZJ_Utils.from_Length);
    		// partQuery keeps " * " when there is no "from". Otherwise it is the column list
    		// between the count and "from", found from the first place the count text occurs.
    		if(selectTopQuery.toLowerCase().indexOf("from")!=-1)
    		{
    			//the columns between the TOP number and from
    			partQuery=selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf(topNumber)+
    					(topNumber.length()),
    					selectTopQuery.toLowerCase().indexOf("from"));
    		}
    		
    		// With a where, the table is the text between from and where, and the where part runs
    		// up to "sort". Any sort by part is stored separately.
    		if(selectTopQuery.toLowerCase().indexOf("where")!=-1){
    			//pick Upto the first FROM before the where
    			tableName = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("from")+
        				ZJ_Utils.from_Length,selectTopQuery.toLowerCase().indexOf("where"));
    			//then start picking the whereClause from here
    			whereClause = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("where"));
    			//TOP with Where Clause and with sort by: the sort by part is kept apart
    			if(whereClause.toLowerCase().indexOf("sort by")!=-1){
    				whereClause = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("where"),selectTopQuery.toLowerCase().indexOf("sort"));
    				
    				partKeyWordExpression = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("sort by"));
    			}
    		}else{
    			// Without a where, the sort by part goes into whereClause. Both parts are appended
    			// at the same spot of the FIND, so the order is table, where, sort by either way.
    			if(selectTopQuery.toLowerCase().indexOf("sort by")!=-1){
    				//select top 5 * from @abc order by personid
    				tableName = selectTopQuery.substring(selectTopQuery.toLowerCase().indexOf("from")+
        				ZJ_Utils.from_Length,selectTopQuery.toLowerCase().indexOf("sort by"));
    				whereClause = selectTopQuery.substring(selectTopQuery.toLowerCase().
    						indexOf("sort by"));
    			}
    		}
    		
    		//add cursor
		    StringBuffer topQuerySB1 = new StringBuffer();
		    StringBuffer topQuerySB2 = new StringBuffer();
		    
		    // The result has the shape "find <count> <table> <where><sort by> -> c1". The cursor
		    // name is always c1, so every TOP query reuses the same c1.
		    topQuerySB1=topQuerySB1.append("find").append(" ")
			.append(topNumber)
			.append(" ").append(tableName)
			.append(" ").append(whereClause)
			.append(partKeyWordExpression)
			.append(" -> ").append(" c1");
   
		//select the columns from c1
		topQuerySB2=topQuerySB2.append("select")
						   .append(" ").append(partQuery).append(" ")
						   .append("from").append(" ")
						   .append("c1");
	    // The FIND must run before the select, since the select reads c1. The array keeps that
	    // order.
	    multipleStr = new String[]{topQuerySB1.toString(),topQuerySB2.toString()};
	    multiQuery = true;
    	
    	}//---Select switch
    	
    	return multipleStr;
    	
    }//---getTopKeywordQuery
   
    //----------------------------------------------------------------------------------------
    //Name: getFirstKeywordQuery
    //Description: This method converts the standard sql fetch first to a FIND of 1 row
    //             followed by a select.
    //FETCH FIRST Query has to be just 1
    //Param - normalQuery: the fetch query.
    //        cursorname : name of the cursor where fetch first is used.
    //Return - String[] with the FIND and select queries
    //---------------------------------------------------------------------------------------
    public String[] getFirstKeywordQuery(String normalQuery,String cursorname){
    	// The single row goes into a new set named after the cursor plus "2" (c1 gives c12), so
    	// the cursor keeps all its rows. query2 uses the select list saved by the last declare.
    	String cursorname2 = cursorname+"2";
    	//FIND 1 c1 -> c12
    	String query1 = "FIND 1 "+cursorname+" -> "+cursorname2;
    	 //select
    	String query2 = selectClause+" "+"from"+" "+
		 					  cursorname2;
    	multipleStr = new String[] { query1, query2 };
    	 multiQuery = true;
    	return multipleStr;
    }
 
    //---------------------------------------------------------------------------------------
    //Name: getLastKeywordQuery
    //Description: This method converts the standard sql fetch last to a bottom query
    //             followed by a select.
    //Param - normalQuery: the fetch query.
    //        cursorname : name of the cursor where fetch last is used.
    //Return - String[] with the bottom and select queries
    //---------------------------------------------------------------------------------------
    public String[] getLastKeywordQuery(String normalQuery,String cursorname){
    	//bottom
    	
    	String query1 = new StringBuilder("bottom ")
    	                                      .append(cursorname).toString();
    	 // Unlike FETCH FIRST, no new set is made: the select reads the cursor named after
    	 // "bottom" directly.
    	 String query2 = selectClause+" "+"from"+" "+
		 						cursorname;
    	 multipleStr = new String[] { query1, query2 };
    	 multiQuery = true;
    	 return multipleStr;
    }
 
    
    //----------------------------------------------------------------------------------------
    //Name: getQueries
    //Description: check if @multipleStr is null. if null then return default, else
    //return the value of @multipleStr
    //---------------------------------------------------------------------------------------
    public String[] getQueries(){
    	
    	// This is the array of the latest conversion. parseQuery returns only its first entry.
    	if(multipleStr!=null){
    		return multipleStr;
    	}
    	
    	// With nothing converted yet, an array of two empty strings is stored and returned, so
    	// callers can index 0 and 1.
    	multipleStr = new String[]{"",""};
    	return multipleStr; 
    }
    
    
    
    
}//---ZJ_Cursor
