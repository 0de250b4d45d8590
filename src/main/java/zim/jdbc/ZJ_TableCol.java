/*
 * Holds one column's name, data type, length, scale, owner table name and directory name, set once
 * by the constructor and only read back through the zjGet accessors.
 */
package zim.jdbc;

public final class ZJ_TableCol{						// ZIM Table Columns

//	Private Members

	private String		columnName;					// Column name
	private short		dataType;					// Datatype
	/**
	 * Held as an int, but the constructor takes a short, so it only ever carries values from
	 * -32768 to 32767.
	 */
	private int			length;						// Length
	private short		scale;						// Scale
	private String		ownerName;					// OWNER table name
	private String		dirName;					// Directory name

//	Constructors

	protected ZJ_TableCol(final String columnName, final short dataType, final short length, 
												final short scale, final String tableName, 
												final String ownerName, final String dirName){
		this.columnName = columnName;
		this.dataType = dataType;
		this.length = length;
		this.scale = scale;
		this.ownerName = ownerName;
		this.dirName = dirName;
	}

//	Protected methods

	protected String zjGetColumnName(){
		return this.columnName;
	}

	protected short zjGetDataType(){
		return this.dataType;
	}

	protected int zjGetLength(){
		return this.length;
	}

	protected String zjGetOwnerTable(){
		return this.ownerName;
	}

	protected String zjGetDirName(){
		return this.dirName;
	}

	protected short zjGetScale(){
		return this.scale;
	}
}
