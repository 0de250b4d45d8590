/*
 * Rewrites a SQL query that uses JOIN ... ON syntax into a comma-separated table list, with the
 * join conditions moved into the WHERE clause and outer joins marked as *= or =* on their equality
 * signs. parseQuery runs three steps that must go in order. formatQuery splits the query into its
 * select, from and where parts. parseFromClauseQuery passes each join-separated piece to
 * findJoins, which fills three parallel lists of tables, join types and restrictions, and
 * finalizeQuery assembles the result from them. The lists and clause fields are instance state
 * that is only ever appended to or overwritten, so each query needs a fresh instance.
 */
package zim.jdbc;

import java.util.ListIterator;

public class ZJ_InnerJoin
{
	private String inputQuery;
	private String selectClause;
	/**
	 * Defaults to empty so that finalizeQuery appends outer where text only when formatQuery
	 * captured some.
	 */
	private String whereClause ="";
	private String fromClause;
	/**
	 * Filled by findJoins in the order the pieces appear; finalizeQuery pairs joinTypes and
	 * joinRestrictions by index.
	 */
	private java.util.ArrayList<String> selectTables =null;
	private java.util.ArrayList<String> joinTypes =null;
	private java.util.ArrayList<String> joinRestrictions =null;
	private String joinValue;
	private String tableValue;
	private String parsedQuery;
	private ZJ_Utils zj_Utils;
	public ZJ_InnerJoin(){
		selectTables = new java.util.ArrayList<String>();
		joinTypes = new java.util.ArrayList<String>();
		joinRestrictions = new java.util.ArrayList<String>();
	}
	public String parseQuery(String normalQuery){
		zj_Utils = ZJ_Utils.getInstance();
		// A query with no join anywhere, checked case-insensitively, is returned unchanged before
		// any state is touched.
		if(normalQuery.toLowerCase().indexOf("join")== -1){
			System.out.println("Please provide valid query...");
			return normalQuery;
		}
		inputQuery = normalQuery;
		formatQuery();
		parseFromClauseQuery();
		parsedQuery=finalizeQuery();
		return parsedQuery;
	}
	private void formatQuery()
	{
		
		selectClause = inputQuery.substring(0,inputQuery.toLowerCase().indexOf("from"));
		// The outer where text is split off only when a 'where' exists and the text between 'from'
		// and that 'where' has 'from' at index 1. Otherwise the from clause runs to the end of the
		// query, and any where stays inside it for findJoins to handle.
		if(inputQuery.toLowerCase().lastIndexOf("where") != -1){
			String tempFromClause = inputQuery.substring(inputQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length,inputQuery.toLowerCase().indexOf("where"));			
			if(tempFromClause.toLowerCase().indexOf("from") == 1){
				whereClause = inputQuery.substring(inputQuery.toLowerCase().indexOf("where")+ZJ_Utils.where_length,inputQuery.length());
				fromClause = tempFromClause;
			}else{
				fromClause = inputQuery.substring(inputQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length);
			}
			
		}else{
			fromClause = inputQuery.substring(inputQuery.toLowerCase().indexOf("from")+ZJ_Utils.from_Length);
		}
	}
	private void parseFromClauseQuery(){
		// ZJ_Utils splits the clause on 'join'. Each piece is parsed on its own but appends to the
		// shared lists, so piece order fixes the index pairing used in finalizeQuery.
		String fromClauseTokens[] = zj_Utils.splitCaseInsensitive(fromClause,"join");
		for (int i = 0; i < fromClauseTokens.length; i++) {
			String token = fromClauseTokens[i];
			findJoins(token);
		}
	}
	private void findJoins(String token){
		token =token.trim();
		// A piece with ' on ' carries a joined table and its condition. A piece without one is a
		// table followed by any join keyword, as in 'a left outer', which becomes table 'a ' and
		// type 'left outer'.
		if(token.toLowerCase().indexOf(" on ") != -1){
			String joinconds [] = zj_Utils.splitCaseInsensitive(token," on ");
			String joinRestriction="";
			String tblName = null,joinConditions=null,table =null,tblOptionalName=null;
			String joinType;

			for (int i = 0; i < joinconds.length; i++) {
				// A part containing 'inner' yields its last word as the type and the text before
				// that word as the restriction, e.g. 'a.x=b.x inner' gives type 'inner' and
				// restriction 'a.x=b.x'.
				if(joinconds[i].toLowerCase().indexOf("inner") != -1){
				   joinType = joinconds[i].substring(joinconds[i].toLowerCase().lastIndexOf(" ")+1);
				   joinRestriction = joinconds[i].substring(0,joinconds[i].toLowerCase().lastIndexOf(" "));
				   joinTypes.add(joinType);
				}
				else if(joinconds[i].toLowerCase().indexOf("right") != -1 && (joinconds[i].toLowerCase().indexOf("outer") != -1)){
					joinRestriction = joinconds[i].substring(0,joinconds[i].toLowerCase().indexOf("right"));
					joinTypes.add("right outer");
				}
				else if(joinconds[i].toLowerCase().indexOf("left") != -1 && (joinconds[i].toLowerCase().indexOf("outer") != -1)){
					joinRestriction = joinconds[i].substring(0,joinconds[i].toLowerCase().indexOf("left"));
					joinTypes.add("left outer");
				}else if(joinconds[i].toLowerCase().indexOf("select") != -1){
				   if(joinconds[i].toLowerCase().indexOf("where") != -1){
					tblName = joinconds[i].substring(joinconds[i].toLowerCase().indexOf("from")+ZJ_Utils.from_Length,joinconds[i].toLowerCase().indexOf("where"));
					table = tblName+joinconds[i].substring(joinconds[i].toLowerCase().lastIndexOf(")")+1);
					selectTables.add(table);
					joinConditions = joinconds[i].substring(joinconds[i].toLowerCase().indexOf("where")+ZJ_Utils.where_length,joinconds[i].toLowerCase().lastIndexOf(")"));
					tblOptionalName= table.replace(tblName,"");
					if(joinConditions.toLowerCase().indexOf(tblName.trim()) != -1)
						joinConditions = zj_Utils.replaceValue(joinConditions,tblName.trim(),tblOptionalName.trim());
					joinRestriction =joinConditions;
					joinRestrictions.add(joinRestriction);
					// the sub-select's own condition joins nothing: no outer join for it
					joinTypes.add(Math.max(joinTypes.size()-1,0),"inner");
				 }
				 else{
					 // Without a where, the text between 'from' and the first ')' is the table and
					 // the text after ')' is its alias. If those bounds fail, tblName is reset so
					 // that the first part is used as the table below.
					 try{
					tblName=joinconds[i].substring(joinconds[i].toLowerCase().indexOf("from")+ZJ_Utils.from_Length,joinconds[i].toLowerCase().indexOf(")"));
					tblOptionalName=joinconds[i].substring(joinconds[i].indexOf(")")+1);
					table = tblName.trim()+" "+tblOptionalName.trim();
					selectTables.add(table);
					 }catch(Exception e){
						tblName = null;
						e.printStackTrace();
					}
				 }
				}else{
					// Any other part takes the second piece as the restriction, whichever index is
					// being visited.
					joinRestriction = joinconds[1];
				}
			}
			// tblName stays null unless a sub-select was parsed, so in the usual case the text
			// before ' on ' is the joined table.
			if(tblName ==null){
				selectTables.add(joinconds[0]);
			}
			joinRestrictions.add(joinRestriction);
		}
		else {
			// lastIndexOf("") is the token length, so tableValue starts as the whole token and
			// joinValue as empty. A right outer, left outer or inner keyword then cuts the table
			// before it and sets joinValue to that keyword.
			tableValue = token.substring(0,token.toLowerCase().lastIndexOf(""));
			joinValue = token.substring(token.toLowerCase().lastIndexOf(""),token.length());
			if(tableValue.toLowerCase().indexOf("right") != -1){
				if(tableValue.toLowerCase().indexOf("right outer") != -1){
					tableValue = token.substring(0,token.toLowerCase().lastIndexOf("right outer"));
					joinValue="right outer"+joinValue;
				}
			}else if(tableValue.toLowerCase().indexOf("left") != -1){
				if(tableValue.toLowerCase().indexOf("left outer") != -1){
					tableValue = token.substring(0,token.toLowerCase().lastIndexOf("left outer"));
					joinValue="left outer"+joinValue;
				}
			}else if(tableValue.toLowerCase().indexOf("inner") != -1){
					tableValue = token.substring(0,token.toLowerCase().lastIndexOf("inner"));
					joinValue="inner "+ joinValue;
			}
			selectTables.add(tableValue);
			joinTypes.add(joinValue);
		}
	}
	private String finalizeQuery(){
		String query = null,value;
		String fromClause = "",whereClause ="",joinType="";
		ListIterator<String> it = selectTables.listIterator();
		while(it.hasNext()){
			value = it.next().trim();
			// Builds 'a,b,c' from the trimmed tables; the following substring drops the trailing
			// comma.
			fromClause = fromClause+value+",";
		}
		fromClause = fromClause.substring(0,fromClause.length()- 1);
		int countType=0;
		it=joinRestrictions.listIterator();
		while(it.hasNext()){
			// Restriction i takes join type i; when there are fewer types than restrictions, the
			// last type read keeps applying.
			if(joinTypes.size() > countType) joinType = joinTypes.get(countType);
			value = it.next();
			value = value.trim();
			// Every '=' in the restriction is marked: 'a.x=b.x' becomes 'a.x=*b.x' for right outer
			// and 'a.x*=b.x' for left outer.
			if(joinType.equalsIgnoreCase("right outer")){
				value = value.replaceAll("=","=*");
			}else if(joinType.equalsIgnoreCase("left outer")){
				value = value.replaceAll("=","*=");
			}
			
			// A 'where' left inside a restriction becomes 'and', so all conditions chain into one
			// clause.
			value = zj_Utils.replaceAllKeyword(value,"where","and");
			whereClause =whereClause+value+" "+"and"+" ";
			countType++;
		}
		// With no restrictions the local whereClause stays empty and the query gets only the
		// select and from parts.
		if (whereClause.length() > 1) {
			// drop the trailing " and "
			whereClause = whereClause.substring(0,whereClause.length()-5);
			query = selectClause+" "+"from"+" "+fromClause+" "+"where"+" "+whereClause;
		}
		else query = selectClause+" "+"from"+" "+fromClause;
		// this.whereClause is the outer where text saved by formatQuery, attached with 'and' after
		// the join conditions; the local variable of the same name shadows it.
		if(this.whereClause.length() != 0)
			query = query+" and "+this.whereClause; 
		return query;
	}
}
