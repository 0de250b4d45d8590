package zim.jdbc;

//Name: ZJ_Def.java
//Description: contains defaults strings used in the project at one place.

public final class ZJ_Def 
{
  /**
   * These constants are inlined into the classes that read them, so changing a value here needs
   * those classes recompiled too.
   */
  protected static final boolean SupportRemoteProcedure = true;
  protected static final boolean CacheMetaData = true;
  // The opcode for read write transaction.
  protected static final byte ZSVRWTRANS = 1;
  // The opcode for read only transaction.
  protected static final byte ZSVREADTRANS=2;
  // ZSV message constant
  // The value of the constant.
  protected static final byte ZSV_ERROR=0;
  // The value of the constant.
  protected static final byte ZSV_OK=1;
  // The value of the constant.
  protected static final byte ZSV_WARNING=2;
  
  // The opcodes used for the client/server protocol.
  // These values should be unique and greater than 0.
  //
  // Connection
  protected static final byte ZS_CONN= 1;
  // Disconnect
  protected static final byte ZS_DISC = 2;
  // Begin Transaction
  protected static final byte ZS_BGTR= 3;
  // Enable Transaction
  protected static final byte ZS_ENTR= 4;
  // Continue processing.
  protected static final byte ZS_CNTR= 5;
  // Open the cursor and return the first row – No more rows.
  protected static final byte ZS_NWFT= 6;
  // Open the cursor and return the first row – More rows.
  protected static final byte ZS_REFT= 7;
  // Get the next row for the result set – No more rows.
  protected static final byte ZS_NXFT= 8;
  // Prepare and Execute a statement.
  // Prepare an update/delete/create/use/set.
  // Prepare a select statement.
  protected static final byte ZS_EXEC= 9;
  // Close the statement.
  protected static final byte ZS_STCL= 10;
  // Commit or rollback transaction.
  protected static final byte ZS_CPOP= 11;
  // Compile.
  protected static final byte ZS_COMP= 12;
  // Close compilation.
  protected static final byte ZS_CPCL= 13;
  // One or more statements executed, stop the transaction.
  protected static final byte ZS_STOP=14;
  // Write the error message to screen.
  protected static final byte ZS_EMSG=15;
  // Execute all, no screen information but errors.
  protected static final byte ZS_EXAG=16;
  // Apply a query with SQL stmt to a manifest(Piggyback)
  protected static final byte ZS_QURY=17;
  // Execute stored procedure
  protected static final byte ZS_CALL=18;
  // Ping Communications
  protected static final byte ZS_PING=19;
  // Copy data to the server.
  protected static final byte ZS_CPTOSV=20;
  // Copy data from the server.
  protected static final byte ZS_CPFROMSV=21;
  // Receive data to the server.
  protected static final byte ZS_RECTOSV=22;
  // Receive data from the server.
  protected static final byte ZS_RECFROMSV=23;
  /**
   * Opcodes are bytes, so to stay greater than 0 they must lie in 1..127. A new value must not
   * repeat the request codes 1-26 or the buffer codes 51, 52 and 57.
   */
  protected static final byte ZS_ACK_BLOCK=59;
  // Defs for stored procedures
  protected final static int ZJ_STPROCCOLUMN_IN = 1;
  /**
   * The five codes equal java.sql.DatabaseMetaData procedureColumnIn (1), procedureColumnInOut
   * (2), procedureColumnResult (3), procedureColumnOut (4) and procedureColumnReturn (5). They can
   * therefore be handed to JDBC callers unchanged. RESULT is declared last despite its value 3.
   */
  protected final static int ZJ_STPROCCOLUMN_INOUT = 2;
  protected final static int ZJ_STPROCCOLUMN_OUT = 4;
  protected final static int ZJ_STPROCCOLUMN_RETURN = 5;
  protected final static int ZJ_STPROCCOLUMN_RESULT = 3;
  // Prepare and Execute a stored procedure statement.
  protected static final byte ZS_EXEC_SPROC=24;
  // Prepare and Execute a stored procedure statement
  // then capture the output.
  protected static final byte ZS_EXEC_SPROC_CAPTURE=25;
  // Prepare and Execute a statement and capture the output.
  protected static final byte ZS_EXEC_CAPTURE = 26;
  // Cannot stuff a request and its data in the same buffer, buffers expected.
  protected static final byte ZS_GET_MORE_BUFFERS = 51;
  // Buffers are being sent.
  protected static final byte ZS_BUFFERS = 52;
  // No more input buffers.
  protected static final byte ZS_NO_MORE_BUFFERS = 57;
  
  // Defs for host variables
  // No out host variables requested.
  protected static final int ZSV_NOOUTHV=9101;
  // Out host variables requested in a not select statement.
  protected static final int ZSV_OUTHVINEXEC=9102;
  
  // General errors
  protected static final int ZSV_ZERO=0;
  // Client service execution error codes. not more than 9999
  protected static final int ZSV_LASTERROR=9201;
  // Server starting.
  public static final int ZSV_SRVSTARTING=9201;
  // Server shutting down.
  public static final int ZSV_SRVTERMINATING=9202;
  // Accept socket error.
  public static final int ZSV_ACCEPTSOCKET=9203;
  // Get parms error.
  public static final int ZSV_NOOP=9204;
  // Open ZIM database error.
  public static final int ZSV_OPENZIMDB=9205;
  // ReadZIM database error.
  public static final int ZSV_READZIMDB=9206;
  // Error in duplicating handle.
  public static final int ZSV_DUPLHANDLE=9207;
  // Can’t create agent.
  public static final int ZSV_CREATEAGT=9208;
  // Session can only be set on agents.
  public static final int ZSV_SETSESSION=9209;
  // Can’t duplicate the process
  public static final int ZSV_FORKAGT=9210;	
  // Problem using the winsocket.
  public static final int ZSV_WINSOCKET=9211;
  // Invalid parameter on server invocation
  public static final int ZSV_INVPARAMETER=9212;
  // Client entry initialization missing.
  public static final int ZSV_CLIENTENTRY=9213;
  // Problem with the connection string.
  public static final int ZSV_NOCONNPARMS=9214;
  // No logical database name on connection.
  public static final int ZSV_NOCONNDBNAME=9215;
  // No client connection name on connection.
  public static final int ZSV_NOCONNCLNAME=9216;
  // No client connection ID on connection.
  public static final int ZSV_NOCONNCLID=9217;
  // No client connection type on connection.
  public static final int ZSV_NOCONNCLTYPE=9218;
  // Invalid process type on connection.
  public static final int ZSV_NOCONNPROCID=9219;
  // agent starting.
  public static final int ZSV_AGTSTARTING=9220;
  // Agent terminating.
  public static final int ZSV_AGTTERMINATING=9221;
  // Invalid agent configuration.
  public static final int ZSV_INVALIDAGENT=9222;
  // Invalid directory configuration.
  public static final int ZSV_INVALIDDIR=9223;
  // Invalid chmod configuration.
  public static final int ZSV_INVALIDCHMOD=9224;
  // Connected to no agent.
  public static final int ZSV_NOCONNAGENT=9225;
  // No memory to allocate host variables.
  public static final int ZSV_NOMEMALLOCHV=9226;
  // No memory to allocate statement.
  public static final int ZSV_NOMEMALLOCSTMT=9227;
  // Could not get syntax for solution database.
  public static final int ZSV_FAILGETSYNTAX=9228;
  // no memory to allocate message.
  public static final int ZSV_NOMEMMESSAGE=9229;
  // Prepare failed inside the server.
  public static final int ZSV_SERVERPREP=9230;
  // Socket creation failed.
  public static final int ZSV_SOCKETCREATE=9231;
  // Port is invalid.
  public static final int ZSV_PORTINVALID=9232;
  // Domain is invalid.
  public static final int ZSV_DOMAININVALID=9233;
  // Communication buffer too short.
  public static final int ZSV_BUFFERSHORT=9234;
  // Time out.
  public static final int ZSV_TIMEOUT=9235;
  // backup agent starting.
  // backup agent terminating.
  public static final int ZSV_BKPSTARTING=9238;
  public static final int ZSV_BKPTERMINATING=9239;
  // ACKnowledge failure.
  public static final int ZSV_ACKFAILURE=9255;
  // Write to the agent pool failed.
  public static final int ZSV_WRITETREEPOOL=9256;
  // PutHV not from stmt
  public static final int ZSV_PUTERROR =  9257;
  // Could not initialize host variables.
  public static final int ZSV_HVERROR =9258;
  // There are no rows in the table
  public static final int ZSV_NOROWS=9259;
  // Connect to server failed
  public static final int ZSV_CONNECTFAIL=9260;
  // Write to server failed.
  public static final int ZSV_WRITEFAIL=9261;
  // Failed to read from server.
  public static final int ZSV_READFAIL=9262;
  // Unknown database name.
  public static final int ZSV_UNKNOWNDB=9263;
  // Message.creation.failed.
  public static final int ZSV_MSGFAIL=9264;
  // Out of memory.
  public static final int ZSV_MEMFAIL=9265;
  // No.transaction.active.
  public static final int ZSV_NOTRANS=9266;
  // Database path name not found.
  public static final int ZSV_INVALIDDBPATH=9267;
  // Error:.The.ZIM.Engine.has.not.been.activated
  public static final int ZSV_NOTACTIVATED=9268;
  // Error:.The.SYSTEM.command.is.not.supported
  public static final int ZSV_NOSYSCMDERROR=9269;
  // Error:.Copy.operation.failed,.source.file.not.found
  public static final int ZSV_CPNOFILE=9270;
  // Error:.Copy.operation.failed,.bad.source.file
  public static final int ZSV_BADSOURCEFILE=9271;
  // Error:.bad.target.file
  public static final int ZSV_BADTARGETFILE=9272;
  // Error:.Invalid.opcode
  public static final int ZSV_BADOPCODE=9273;
  // Error:.invalid.syntax.for.statement	
  public static final int ZSV_NOSYNTAX=9274;
  // Error:.ZIM.Engine.not.initialized.properly
  public static final int ZSV_ENGINESPAWNFAIL=9275;
  // Error:.No.more.send.buffers
  public static final int ZSV_NOMORESENDBUFFERS=9276;
  // Error:.cannot.initialize.the.ZIM.Engine,.return.code
  public static final int ZSV_ENGINEINITERROR=9277;
  // Error:.invalid.message.code
  public static final int ZSV_MSGCODEERROR=9283;
  
  //Config and licence errors 
  public static final int ERRMAXCONNECTIONS=9902;
  /**
   * The licence errors run from 9950 to 9953, apart from ERRMAXCONNECTIONS at 9902.
   */
  public static final int ERRDAYSEXPIRE=9950;
  public static final int ERREXPIRED=9951;
  public static final int ERRNOTACTIVATED=9952;
  public static final int ERRFILECORRUPTED=9953;
  protected static final int ZSV_FIRSTERROR=9299;
  // Server buffer state
  protected static final int ZSV_SBS_NEVER=1;
  /**
   * The server buffer states are 1 to 3. No state uses 0.
   */
  protected static final int ZSV_SBS_REOPENED=2;
  protected static final int ZSV_SBS_ONGOING=3;
  
  // Host variable codes
  // Input host variable.
  protected static final int ZSVHVIN=1;
  // Output host variable.
  protected static final int ZSVHVOUT=2;
  // Host variable of type null.
  protected static final int ZSVHVNULL=0;
  // Host variable of type char.
  protected static final int ZSVHVCHAR=1;
  // Host variable of type alphanumeric.
  protected static final int ZSVHVALPHA=2;
  // Host variable of type varying char.
  protected static final int ZSVHVVARCHAR=3;
  // Host variable of type varying alphanumeric.
  protected static final int ZSVHVVARALPHA=4;
  // Host variable of type integer.
  protected static final int ZSVHVINT=5;
  // Host variable of type long integer.
  protected static final int ZSVHVLONGINT=6;
  // Host variable of type vast integer.
  protected static final int ZSVHVVASTINT=7;
  // Host variable of type date.
  protected static final int ZSVHVDATE=8;
  // Host variable of type float.
  protected static final int ZSVHVFLOAT=9;
  // A host variable with NULL value.
  protected static final int ZSVHVISNULL=-1;
  // A host variable with  NOT NULL value.
  protected static final int  ZSVHVISNOTNULL=0; 
       
  //File Transfer protocol
  //File transfer end of record, end of file, begin of file.
  protected static final int FILEXFEREOR=-1;
  /**
   * The three file transfer markers are distinct negative values.
   */
  protected static final int FILEXFEREOF=-2;
  protected static final int FILEXFERBOF=-3;
         
  //Buffer configuration
  //Max buffer size.
  protected static final int MAXBUFFER=262144;
  //Max error buffer.
  protected static final int MAXERRBUF=500;  
       
  //Client Server Connection configuration
  //Block factor
  protected static final int BlockFactor =100;
  //Socket time out
  protected static final int ZSVSocketTimeout=0;

  //Error messages
  protected static final String ACKMSG="Connection acknowledgement failed.";
  protected static final String INTERNALMSG="Server internal error. No Opcode.";
  protected static final String MEMMSG="Out of memory.";
  protected static final String INTERNAL2MSG="Server internal error. Unequal host variable count.";
  protected static final String CONNECTMSG="Connect to server failed.";
  protected static final String WRITEMSG="Write to server failed.";
  protected static final String READMSG="Read from server failed.";
  protected static final String UNKNOWNMSG="Unknown logical database name in connect.";
  protected static final String MSGMSG = "Message creation failure. Probably out of memory.";
  protected static final String TRANSMSG = "API request outside transaction.";
  protected static final String INVALIDMSG = "Database path name not found.";
  protected static final String ENGINITMSG="The ZIM Engine has not initialized properly.";
  protected static final String NOSYSCMDMSG="The SYSTEM command is not supported by ZIM Server.";
  protected static final String NOCOPYFILE="The copy file not found.";
   

  //General Defaults
  //Name of the driver.
  protected static final String DriverName ="ZIM JDBC Type-3 Driver";  // Driver Name
  //Version numbers
  protected static final String DBProdVersion="9.10";     //Database Product Version
  /**
   * Product name and version are plain strings, while the driver version is two ints.
   */
  protected static final String DBProdName="ZIM Integrated Server";   // Database Product Name
  /**
   * getMajorVersion and getMinorVersion in ZJ_Driver return these two values, so the driver
   * reports 4.1.
   */
  protected static final int DriverMajorVersion=4;
  protected static final int DriverMinorVersion=1;
  
}
