package zim.jdbc;

import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Logger;

//Class Name: ZJ_Driver
//Description: ZJ_Driver implements ZIM JDBC Type-3 Driver Driver interface.
//ZJ_Driver is concrete class of java.sql.Driver interface.
//ZJ_Driver is used while registering the driver.
public final class ZJ_Driver implements Driver 
{
//    -----------------------------------------------------------------------------------------
//    Name: ZIMURLPrefix
//    Description: It is a string literal used to match/compare the URL string to validate the 
//                 driver.
//    ---------------------------------------------------------------------------------------
    protected static final String ZIMURLPrefix="jdbc:zim://";          
//    -----------------------------------------------------------------------------------------
//    Name: ZIMURLPrefix2
//    Description: It is a string literal with backslashes for the URL string.
//    --------------------------------------------------------------------------------------- 

    protected static final String ZIMURLPrefix2="jdbc:zim:\\\\";          
    
//    -----------------------------------------------------------------------------------------
//    Name: static
//    Description: static block which gets called when ZJ_Driver is loaded.
//                 It registers the driver with the DriverManager.
//    param - none.
//    --------------------------------------------------------------------------------------- 

    static
    {

        // A registration failure is printed and logged but not rethrown. The class still loads,
        // and the "loaded" lines below print in both cases.
        try 
        {
            //Register the driver
            DriverManager.registerDriver(new ZJ_Driver());
        } 
        catch (Exception e){
        	System.out.println("Report from ZJ_Driver static: Exception occurred when loading "+ZJ_Def.DriverName+".");
        	System.out.println(e.getMessage());
        	e.printStackTrace();
        	DriverManager.println("Failed to load "+ZJ_Def.DriverName+".");
        }
   
        //Send message to command window that the driver is loaded.
        System.out.println("Report from ZJ_Driver static: "+ZJ_Def.DriverName+" loaded.");
        // DriverManager.println writes only when a log writer is set on DriverManager.
        DriverManager.println(ZJ_Def.DriverName+" loaded.");
    }
    
//    -----------------------------------------------------------------------------------------
//    Name: ZJ_Driver
//    Description: default constructor for ZJ_Driver.
//    param - none.
//    ---------------------------------------------------------------------------------------
    public ZJ_Driver () throws SQLException 
    {

    }
    
//    -----------------------------------------------------------------------------------------
//    Name: acceptsURL
//    Description: This method check if the jdbc driver is proper or not. 
//                 It trims the input URL and covert URL to lower case & 
//                 will check URL starts with ZIMURLPrefix
//    param URL: jdbc URL string 
//    ---------------------------------------------------------------------------------------
    public boolean acceptsURL (String URL) throws SQLException 
    {
        URL = URL.trim();              //remove any leading and trailing white-space
        URL = URL.toLowerCase();       //change URL string to lower case
        if (URL.startsWith(ZIMURLPrefix)) // check if URL string contains ZIMURLPrefix
            return true;
        else
            return false;
    }
       
    
//    -----------------------------------------------------------------------------------------
//    Name: connect
//    Description: This method is used to establish the connection with ZIM Server.  
//                 It validate URL, splits proper Host Name, Port Number & Database Name.
//                 The port defaults to 6002 when only a database name follows the host.
//    param URL : jdbc URL string, info : user, password and SOTimeout properties
//    ---------------------------------------------------------------------------------------
    public Connection connect (String URL, Properties info) throws SQLException 
    {
    	// A URL that acceptsURL rejects gives null, as the Driver contract expects, so
    	// DriverManager can try other drivers.
    	String hostName=null;
    	String uOrg_hostName = null;
    	// Assigned on every path that reaches the connection. All other paths throw first.
    	int port;
        String db_name = null;
        String uOrg_portName = null;
        String uOrg_dbName = null;
        ZJ_Connection connect_obj = null;
        String user;
        String password;
        String soTimeout;
        
        // accept only when ZIMURLPrefix present, otherwise return null
        if (!acceptsURL(URL)) // check if URL string contains ZIMURLPrefix
            return null;
        
        // split the rest of the URL at ":", "/" and "\\"
        StringTokenizer tokened = new StringTokenizer(URL.substring(
        		ZIMURLPrefix.length()),":/\\");

        //check if hostname present after zimURLPrefix
          if (tokened.hasMoreTokens()) 
          {
             // hostname token.
              uOrg_hostName= tokened.nextToken(); 
             //set hostname
             hostName = uOrg_hostName;

             // check if port number or database name present after the host name
             if (tokened.hasMoreTokens())
             {
                 // port Number token
	             uOrg_portName= tokened.nextToken(); 
	             if(tokened.hasMoreTokens()){
	            	 // set port number
	            	 try {
	            		 port = Integer.valueOf(uOrg_portName);
	            	 } catch (NumberFormatException e) {
	            		 // A non-numeric port raises SQLState 01S00 with vendor code ZSV_ZERO.
	            		 throw new SQLException("Invalid port number " + uOrg_portName + " for ZIM JDBC Type-3 Driver", "01S00", ZJ_Def.ZSV_ZERO);
	            	 }
	                 // database name token
		             uOrg_dbName = tokened.nextToken();
		             // set database name
		             db_name = uOrg_dbName;
	             }
	             else
	             {
	            	 // set default port number
	            	 port = 6002;
	            	 // set database name
	            	 db_name = uOrg_portName;
	             }
             }
             else 
             {
              // throw exception if neither port number nor database name specified
            	 throw new SQLException("Expecting a port number and/or database name for ZIM JDBC Type-3 Driver", "01S00", ZJ_Def.ZSV_ZERO);
             }
          }
          else 
          {
              // throw exception if no host name specified
            	 throw new SQLException("Host name not found for ZIM JDBC Type-3 Driver", "08001", ZJ_Def.ZSV_ZERO);
          }
             // Get the userName and password from the info
             user = (String)info.get("user");
             // Properties.get reads only the map itself, not a defaults Properties. The cast
             // throws ClassCastException for a non-String value.
             password = (String)info.get("password");
             soTimeout = (String)info.get("SOTimeout");
             // A null or empty user becomes "ZIM", and a null password becomes "". soTimeout is
             // passed on even when null.
             if (user == null || user.isEmpty())
              user = "ZIM";
             if (password == null)
              password = "";

             //Create connection object
          try
          {
              // An IOException from creating the connection becomes an SQLException with SQLState
              // 08001, keeping the message.
              connect_obj = new ZJ_Connection(hostName, port, db_name, user, password, soTimeout);
              return connect_obj;
           } 
          catch (IOException ioExp)
          {
        	  throw new SQLException("Connect to Zim Server failed: " + ioExp.getMessage(), "08001", ZJ_Def.ZSV_ZERO);
          }
    }
    
    
//    -----------------------------------------------------------------------------------------
//    Name: getMajorVersion
//    Description: This method is used to get the Major Version of driver
//    ---------------------------------------------------------------------------------------
    public  int getMajorVersion () 
    {
        return ZJ_Def.DriverMajorVersion;
    }
 
//    -----------------------------------------------------------------------------------------
//    Name: getMinorVersion
//    Description: This method is used to get the Minor Version of driver
//    ---------------------------------------------------------------------------------------    
    public  int getMinorVersion () 
    {
        return ZJ_Def.DriverMinorVersion;
    }
  
    
//    -----------------------------------------------------------------------------------------
//    Name: jdbcCompliant
//    Description: This method is used to check if the Driver is JDBC compliant or not.
//                 ZIM JDBC Type-3 Driver doesn't implements all JDBC interface methods. 
//                 Hence currently set it to false.
//    ---------------------------------------------------------------------------------------    
    public  boolean jdbcCompliant () 
    {
        return false;
    }
    
//    -----------------------------------------------------------------------------------------
//    Name: getPropertyInfo
//    Description: This method is used to provide possible properties for this ZIM JDBC Driver
//                 for the given Database URL and the Properties() object.
//                 The properties are user, password and SOTimeout.
//    param  URL: jdbc URL string, info : connection properties
//    ---------------------------------------------------------------------------------------
    public  DriverPropertyInfo[] getPropertyInfo (String URL, Properties info) throws SQLException 
    {
        // URL and info are not read. The same three names with empty values come back every time.
        DriverPropertyInfo[] tempdriverPropertyInfo = new DriverPropertyInfo[3];
        tempdriverPropertyInfo[0] = new DriverPropertyInfo("user","");
        tempdriverPropertyInfo[1] = new DriverPropertyInfo("password","");
        tempdriverPropertyInfo[2] = new DriverPropertyInfo("SOTimeout","");
        return tempdriverPropertyInfo;
    }
    
   
	/**
	 * Returns null; the declared SQLFeatureNotSupportedException is never thrown here.
	 */
	public Logger getParentLogger()
			throws SQLFeatureNotSupportedException {
		return null;
	}

}
