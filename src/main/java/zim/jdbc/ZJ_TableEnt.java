package zim.jdbc;

public final class ZJ_TableEnt{				// ZIM Table Entity

//	Private Members

	private String entName;				// Table entity tablename
	private String entDir;					// Table entity directory name
	private short  entFileNum;				// File number

//	Protected Constructors

	protected ZJ_TableEnt(final String name, String dir){

		this.entName = name;
		this.entName = this.entName.trim();

		this.entDir = dir;
		// A missing or empty directory defaults to "ZIM".
		if (entDir == null)						// If dir name not supplied
			this.entDir = new String("ZIM");	// assume work directory
		else if (entDir.length() == 0)			// If dir name is empty
			this.entDir = new String("ZIM");	// assume work directory
		else
			this.entDir = this.entDir.trim();
	}

//	Protected Methods

	protected boolean zjEqualName(String name){

		name = name.trim();
		if (name.equalsIgnoreCase(this.entName))		// If don't account for dir name
			return true;
		if (name.equalsIgnoreCase(this.entDir + "." + this.entName))	// If have dir name specified
			return true;

		return false;
	}

	protected String zjGetEntDir(){
		return this.entDir;
	}

	protected short zjGetEntFileNum(){
		return this.entFileNum;
	}

	protected String zjGetEntName(){
		return this.entName;
	}
}
