package zim.jdbc;

/**
 * This object acts as binder between specific procedure name and one of
 * its corresponding ERIO entities.
 */
final class ZJ_SetEnt{
	/**
	 * ZIM stored procedure name
	 */
	String procName;
	/**
	 * ERIO entity name 
	 */
	String entName;
	/**
	 * Directory the ERIO entity belongs to
	 */
	String entDir;
	/**
	 * Order of entity definition to return
	 */
	short entSeqNo; 
	
	/**
	 * Initialize the object.
	 * @param pName - stored procedure name
	 * @param eName - ERIO entity name
	 * @param eDir - directory the ERIO entity belongs to, "ZIM" if null or empty
	 * @param eSeqNo - Order of entity definition to return
	 */
	protected ZJ_SetEnt(String pName, String eName, String eDir, short eSeqNo){
		this.procName  = pName;
		// A null procedure or entity name throws NullPointerException here.
		this.procName  = procName.trim();
		this.entName   = eName;
		this.entName   = entName.trim();
		this.entDir	   = eDir;
		// Only a null or zero-length directory becomes "ZIM". A whitespace-only directory is
		// trimmed to "" and stays empty.
		if(this.entDir == null)
			entDir = new String("ZIM");
		else if(this.entDir.length() == 0)
			entDir = new String("ZIM");
		else
			this.entDir = this.entDir.trim();		
		this.entSeqNo  = eSeqNo;
	}
	
	/**
	 * Return ERIO entity directory
	 * @return ERIO entity directory
	 */
	protected String zjGetEntDir(){
		return this.entDir;
	}
	
	/**
	 * Return ERIO entity name
	 * @return ERIO entity name
	 */
	protected String zjGetEntName(){
		return this.entName;
	}
	
	/**
	 * Return procedure name
	 * @return procedure name
	 */
	protected String zjGetProcName(){
		return this.procName;
	}
}
