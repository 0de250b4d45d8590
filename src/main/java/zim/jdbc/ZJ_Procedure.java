/*
 * Holds a procedure's name along with the directory and name of its document, all trimmed on
 * construction so none may be null. zjGetProcDocFullName joins them as directory, dot, name.
 */
package zim.jdbc;

/**
* An instance of ZJ_Procedure holds information about procedures.
*/
public final class ZJ_Procedure
{

  private String	 name;
  private String zimDocName;
  private String zimDocDir;
	  
  protected ZJ_Procedure(String nameIn, short procType, short length, short scale , String docNameIn, String docDirIn){
    name 	 	= nameIn;
	name 		= name.trim();
    zimDocName 	= docNameIn;
	zimDocName	= zimDocName.trim();
    zimDocDir	= docDirIn;
	zimDocDir	= zimDocDir.trim();
  }

  protected String zjGetProcDocFullName(){
    return (zimDocDir+"."+zimDocName);
  }
  
  protected String zjGetProcName(){
    return name;
  }
}
