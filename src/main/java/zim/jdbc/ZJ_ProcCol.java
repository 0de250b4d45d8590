package zim.jdbc;

/**
 * An instance of ZJ_ProcCol holds information about procedure columns
 */
public final class ZJ_ProcCol
{
  //procName holds procedure name
  private String procName;
  //colName holds column name of that procedure
  private String colName;
  //dataType holds datatype of that column
  private short dataType;
  //length holds length of that column
  private int length;
  //scale holds scale value for that column
  private short scale;
  //columnSeqNo holds column seqence number(position of the column)
  private short columnSeqNo;

  protected ZJ_ProcCol(String procNameIn, String colNameIn, short procType, short dataTypeIn, int lengthIn, short scaleIn, short columnSeqNoIn){
    procName	 	= procNameIn;
    colName	 	= colNameIn;
    dataType 		= dataTypeIn;
    length	 	= lengthIn;
    scale	 	= scaleIn;
    columnSeqNo 	= columnSeqNoIn;
  }

  protected int zjGetLength(){
    return length;
  }

  protected String zjGetColname(){
    return colName;
  }

  protected short zjGetScale(){
    return scale;
  }
	
  protected short zjGetZSVDataType(){
    return dataType;
  }

  /**
   * Compares against the procedure name, not the column name, trimming the argument and ignoring
   * case. A null name throws NullPointerException.
   */
  protected boolean zjLocateCol(String name){
	name = name.trim();
    if(name.equalsIgnoreCase(procName)){
      return true;
    }
    return false;
  }

  /**
   * Also requires the column's sequence number to equal index.
   */
  protected boolean zjLocateCol(String name, int index){
	name = name.trim();
    if((name.equalsIgnoreCase(procName)) && (columnSeqNo == index)){
      return true;
    }
    return false;
  }

  /**
   * Same test as the one-argument zjLocateCol.
   */
  protected boolean zjMatchName(String name){
	name = name.trim();
    if(name.equalsIgnoreCase(procName)){
      return true;
    }
    return false;
  }
}
