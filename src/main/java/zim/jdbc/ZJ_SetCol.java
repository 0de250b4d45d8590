/*
 * Holds one result-set column's name, type code, length, scale, position in the result set and
 * owning table, read through protected getters.
 */
package zim.jdbc;

/**
 * Holds meta information about a result set column.
 */
public final class ZJ_SetCol
{

  private String	 	columnName;
  private short		dataType;
  private int		length;
  private short		scale;
  private short		resultSetSeqNo;
  private String	 	ownerTableName;

  /**
   * lengthIn arrives as a short and is stored widened to int, matching the int returned by
   * zjGetLength.
   */
  protected ZJ_SetCol(String columnNameIn,
                     short dataTypeIn, short lengthIn, short scaleIn,
                     short resultSetSeqNoIn, short flags, String ownerTableNameIn)
  {
    columnName = columnNameIn;				// SetColumn name
    dataType   = dataTypeIn;				// SetColumn Datatype
    length     = lengthIn;				// SetColumn length
    scale      = scaleIn;
    resultSetSeqNo      = resultSetSeqNoIn;		// result set sequence number for column
    ownerTableName = ownerTableNameIn;		// Table name
  }

  protected String zjGetColumnName()        { return (columnName); }

  protected short zjGetDataType()           { return (dataType); }

  /**
   * Qualifies the column with its table, e.g. owner 'EMP' and column 'ID' give 'EMP.ID'.
   */
  protected String zjGetFullColumnName()  { return (ownerTableName+"."+columnName); }

  protected int zjGetLength()              { return (length); }

  protected String zjGetOwnerTableName()       { return (ownerTableName); }

  protected short zjGetResultSetSeqNo()          { return (resultSetSeqNo); }

  protected short zjGetScale()             { return (scale); }

  
}
