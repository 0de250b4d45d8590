/*
 * Holds one host variable exchanged over a ZJ_Socket. It pairs a ZSV wire description (direction,
 * type code, length, decimals) with a JDBC type and scale, and keeps a block of values with one
 * null indicator per row. An input variable gets its wire attributes from zjSetAttrForInputValue,
 * which derives them from the JDBC type and the value stored in slot 0. An output variable gets
 * its attributes either from wire attributes (zjSetAttrForOutputValue, which derives the JDBC
 * type) or from a JDBC type plus a procedure column. zjPutToSocket then writes the descriptor,
 * plus the value for input variables, and zjGetFromSocket decodes nFetched rows by JDBC type for
 * later reads through zjGetValue and zjWasNull.
 */
package zim.jdbc;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class ZJ_HostVar {
	/**
	 * Direction, either ZJ_Def.ZSVHVIN or ZJ_Def.ZSVHVOUT; it is sent first in the descriptor, and
	 * only the input direction makes zjPutToSocket send a value.
	 */
	private int ZSVHVType;
	/**
	 * ZSV type code; a fresh variable holds ZSVHVNULL, which zjBlankHostVar tests.
	 */
	private int ZSVHVDataType;
	/**
	 * Wire length; it also serves as precision, as display length for character and decimal types,
	 * and as the fixed character count read per CHAR row.
	 */
	private int ZSVHVDataLen;
    /**
     * When this is zero or more, decoded DECIMAL, NUMERIC and floating values are rounded to this
     * many decimal places.
     */
    private int ZSVHVDecimals;
    /**
     * java.sql.Types code; it selects the decoding branch in zjGetFromSocket and the width in
     * zjGetDisplayLength.
     */
    private int JDBCDataType;
    private int JDBCScale;
    /**
     * Slot j is the indicator for fetched row j; slot 0 also carries the indicator sent for an
     * input value.
     */
    private short [] ZSVHVNull = new short[ZJ_Def.BlockFactor];  // allow up to a block of fetched rows
    /**
     * Parallel to ZSVHVNull: slot j holds decoded row j, and slot 0 holds the input value.
     */
    private Object [] ZSVValue;
 	private String ZSVHVName;
 	private String ZSVHVOwnerTableName;
 
 	/**
 	 * Marks slot 0 as not null and leaves the type at ZSVHVNULL, so zjBlankHostVar reports true
 	 * until a setter assigns a real type.
 	 */
 	protected ZJ_HostVar(){
 		ZSVHVNull[0]=ZJ_Def.ZSVHVISNOTNULL;
 		ZSVValue=new Object[ZJ_Def.BlockFactor];
 		ZSVHVDataType=ZJ_ZSVDataType.ZSVHVNULL;
 	}
 	
 	/**
 	 * Also true when a setter explicitly assigned the NULL type, so it cannot tell "never set"
 	 * apart from "set to NULL".
 	 */
 	protected boolean zjBlankHostVar(){
		if(ZSVHVDataType==ZJ_ZSVDataType.ZSVHVNULL){
			return true;
		}
		else{
			return false;
		}
 	}
 	
 	/**
 	 * The stored name is compared untrimmed, unlike zjGetName; a null argument throws, while an
 	 * unset stored name simply yields false.
 	 */
 	protected boolean zjEqualName(String name){
		if(name.equalsIgnoreCase(ZSVHVName)){
			return true;
		}
		else{
			return false;
		}
 	} 	
    
    protected int zjGetDecimals()
    {
         return ZSVHVDecimals;
    }
     
    /**
     * Fixed widths for numeric and temporal types, and the wire length for decimal, character and
     * binary types; for example, INTEGER and BIGINT both give 12, and TIMESTAMP falls to the
     * default of 0.
     */
    protected int zjGetDisplayLength()
    {
    	 switch(JDBCDataType) {      				 
	         case Types.BIT:
	        	 return 1;
	         case Types.TINYINT:
	        	 return 3;
	         case Types.SMALLINT:
	        	 return 7;
	         case Types.INTEGER:
	        	 return 12;
	         case Types.BIGINT:
	        	 return 12;
	         case Types.DECIMAL:
			 case Types.NUMERIC:
				return (ZSVHVDataLen);
			 case Types.VARCHAR:
			 case Types.CHAR:
			 case Types.LONGVARCHAR:
			 case Types.BINARY:
			 case Types.VARBINARY:
			 case Types.LONGVARBINARY:
				 return (ZSVHVDataLen);
			 case Types.FLOAT:
			 case Types.REAL:
			 case Types.DOUBLE:
				 return 17;
			 case Types.DATE:
				 return 10;
			 case Types.TIME:
				 return 8;	 
	    	 default: 
	    		 return 0;
    	 }
     }
     
     /**
      * The stream holds nFetched indicators first, then nFetched values. Each value is read even
      * when its indicator says null, so the stream stays aligned for the next row. nFetched must
      * not exceed ZJ_Def.BlockFactor. For a JDBC type with no case here, only the indicators are
      * consumed and the stored values are left as they were.
      */
     protected void zjGetFromSocket(ZJ_Socket sock, int nFetched) throws IOException{
 	    BigDecimal b;
 	    try{
	    	if(ZSVHVNull!=null){
	    		for(int j=0;j<nFetched;j++){
	    			ZSVHVNull[j]=sock.getZSVInt16();
	    		}
	    	}
		    switch(JDBCDataType){
		        case Types.TINYINT:    	
		        	for(int j=0;j<nFetched;j++){
			        	byte zData;
			        	// TINYINT travels as a 16-bit value and is narrowed to a byte, so 300
			        	// would become 44.
			        	zData=(byte)sock.getZSVInt16();
			        	ZSVValue[j]=zData;
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;	
	        		}
					break;
		        case Types.SMALLINT:
		        	for(int j=0;j<nFetched;j++){
			        	ZSVValue[j]=sock.getZSVInt16();
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;	
		        	}
					break;
				case Types.INTEGER:
		        	for(int j=0;j<nFetched;j++){
			        	ZSVValue[j]=sock.getZSVInt32();
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;	
		        	}
					break;
				case Types.BIGINT:
		        	for(int j=0;j<nFetched;j++){
			        	ZSVValue[j]=sock.getZSVLong();
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;	
		        	}
					break;
				case Types.DECIMAL:
				case Types.NUMERIC:
		        	for(int j=0;j<nFetched;j++){
			        	// new BigDecimal(double) keeps the exact binary expansion, so 0.1 arrives
			        	// as 0.1000000000000000055...; setScale with 2 decimals and half-even
			        	// rounding turns it into 0.10.
			        	ZSVValue[j] = new BigDecimal(sock.getZSVDouble());
			        	if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) {
			        		ZSVValue[j]=null;
			        	}
			        	else if(ZSVHVDecimals>=0){
			        		ZSVValue[j]=((BigDecimal)(ZSVValue[j])).setScale(ZSVHVDecimals, RoundingMode.HALF_EVEN);
			        	} 	
		        	}
				    break;
		        case Types.VARCHAR:
		        	for(int j=0;j<nFetched;j++){
			        	String data;
			        	data=sock.getZSVLenString();
			        	ZSVValue[j]=data;
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;  		
		        	}
				    break;
		        case Types.CHAR:
		        	for(int j=0;j<nFetched;j++){
			        	String data;
			        	// Reads exactly ZSVHVDataLen characters per row; trim removes padding at
			        	// both ends.
			        	data=sock.getZSVString(ZSVHVDataLen).trim();
			        	ZSVValue[j]=data;
			    		if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) ZSVValue[j]=null;  		
		        	}
				    break;
		        case Types.FLOAT:
		        case Types.REAL:
		        case Types.DOUBLE:
		        	for(int j=0;j<nFetched;j++){
			        	ZSVValue[j] = new BigDecimal(sock.getZSVDouble());
			        	if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) {
			        		ZSVValue[j]=null;
			        	}
			        	else if(ZSVHVDecimals>=0){
			        		ZSVValue[j]=((BigDecimal)(ZSVValue[j])).setScale(ZSVHVDecimals, RoundingMode.HALF_EVEN);
			        	} 	
			        	      	
		        	}
			        break;
		        case Types.DATE:
		        	for(int j=0;j<nFetched;j++) {
		        		try {
		        			// The date arrives as a double whose digits are YYYYMMDD.
		        			b = new BigDecimal(sock.getZSVDouble());
		        			if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) {
				        		ZSVValue[j]=null;
				        	}
				        	else{
					        	// setScale(0) without a rounding mode throws ArithmeticException
					        	// if the double has a fractional part; the inner catches do not
					        	// handle it, so the outer catch turns it into an IOException.
					        	b=b.setScale(0);
					        	String str=b.toString();
								int len=str.length();
								Double yyy= Double.valueOf(str.substring(0, len)); 
								// values up to 19000000 (YYYYMMDD) are treated as null dates
								if(yyy<=19000000) {
									ZSVValue[j]=null;
									ZSVHVNull[j]=ZJ_Def.ZSVHVISNULL;
								}
								else {
						        	// The stored row value is the BigDecimal itself, not a
						        	// java.sql.Date.
						        	ZSVValue[j]=b;
						        	Integer y= Integer.valueOf(str.substring(0, 4));  
									Integer m= Integer.valueOf(str.substring(4, 6)); 
									Integer d= Integer.valueOf(str.substring(6, 8));
						        	Calendar c=Calendar.getInstance();
						        	c.set(Calendar.YEAR,   y.intValue());
									// Calendar months are zero-based, so month digits 01 become 0.
									c.set(Calendar.MONTH,  0+m.intValue()-1);
									c.set(Calendar.DATE,   d.intValue());
								}
				        	}                        
		        		}
		        		catch(NumberFormatException e) {
		        			// A malformed number marks only this row as null, both value and
		        			// indicator, instead of failing the whole fetch.
		        			ZSVValue[j]=null;
		        			ZSVHVNull[j]=ZJ_Def.ZSVHVISNULL;
		        		}catch(NullPointerException e) {
		        			ZSVValue[j]=null;
		        			ZSVHVNull[j]=ZJ_Def.ZSVHVISNULL;
		    			}    		
		        	}
	                break;
	            case Types.TIME:
	            case Types.TIMESTAMP:
		        	for(int j=0;j<nFetched;j++) {
	        			// Half-even rounding to a whole number means a fractional value cannot
	        			// throw here, unlike in the DATE branch.
	        			b = new BigDecimal(sock.getZSVDouble());
	        			b=b.setScale(0,RoundingMode.HALF_EVEN);
	        			if(ZSVHVNull[j]==ZJ_Def.ZSVHVISNULL) {
			        		ZSVValue[j]=null;
			        	}
	        			else {       
	        				String str=b.toString();
				        	try{
				        		if(JDBCDataType==Types.TIME){
			        			// For example, 93005 is padded to "093005" and decoded as
			        			// 09:30:05.
			        			str=String.format("%06d", b.longValue()); // HHMMSS: an hour below 10 has one digit
									if(str.length()<6){
										ZSVValue[j]=null;
									}
									else {
										Integer h= Integer.valueOf(str.substring(0, 2));  // Format HHMMSS
										Integer m= Integer.valueOf(str.substring(2, 4)); 
										Integer s= Integer.valueOf(str.substring(4, 6));
										// Calendar.getInstance starts from the current moment, and
										// only the hour, minute and second are replaced, so the
										// resulting Time carries today's date and the current
										// milliseconds.
										Calendar c=Calendar.getInstance();
										c.set(Calendar.HOUR_OF_DAY, h.intValue());
										c.set(Calendar.MINUTE,  m.intValue());
										c.set(Calendar.SECOND,  s.intValue());
			
										Date dt = c.getTime();
										ZSVValue[j]= new Time(dt.getTime());
									}
				        		}
								else if(JDBCDataType==Types.TIMESTAMP){
									// A value with fewer than 14 digits becomes a null value while
									// its indicator keeps what was received, so zjWasNull still
									// reports false for that row.
									if(str.length()<14){
										ZSVValue[j]=null;
									}
									else {
										// The 14 digits are split as YYYY MM DD HH MM SS; the
										// other fields again come from the current moment, so
										// milliseconds are not zeroed.
										Integer y= Integer.valueOf(str.substring(0, 4));  // Format YYYYMMDDHHMMSS
										Integer m= Integer.valueOf(str.substring(4, 6)); 
										Integer d= Integer.valueOf(str.substring(6, 8));
										Integer hr= Integer.valueOf(str.substring(8, 10));
										Integer mi= Integer.valueOf(str.substring(10, 12));
										Integer se= Integer.valueOf(str.substring(12, 14));
										Calendar c=Calendar.getInstance();
										c.set(Calendar.YEAR,   y.intValue());
										c.set(Calendar.MONTH,  0+m.intValue()-1);
										c.set(Calendar.DATE,   d.intValue());
										c.set(Calendar.HOUR_OF_DAY,hr.intValue());
										c.set(Calendar.MINUTE,  mi.intValue());
										c.set(Calendar.SECOND,  se.intValue());
			
										Date dt = c.getTime();                			
										ZSVValue[j]=new Timestamp(dt.getTime());
									}    				
								}
			            	}catch(NumberFormatException e) {
		        				// As in the TIME check above, only the value is nulled here and
		        				// the indicator is left untouched.
		        				ZSVValue[j]=null;
		        			}
	        			}
		        	}
	                break; 	
		    }
     	}catch(ArithmeticException e) {
     		throw new IOException(e.getMessage(), e);
     	}
 	    catch(Exception e) {
 		    throw new IOException(e.getMessage(), e);
 	    }
    }
    
    /**
     * Produces "owner.name" with both parts trimmed; it throws if either part was never set.
     */
    protected String zjGetFullName(){
    	return new StringBuilder(ZSVHVOwnerTableName.trim())
        .append(".")
        .append(ZSVHVName.trim())
        .toString();
    }
    
    protected int zjGetJDBCType(){
         return JDBCDataType;
    }
    
    protected String zjGetName(){
         return ZSVHVName.trim();
    }
    
    protected String zjGetOwnerTableName(){
         return ZSVHVOwnerTableName.trim();
    }
	
    
    /**
     * Precision is simply the wire length, with no per-type adjustment.
     */
    protected int zjGetPrecision(){
         return ZSVHVDataLen;
    }
    
    protected int zjGetScale(){
         return JDBCScale;
    }
   
    /**
     * Returns ZSV-level names rather than JDBC names; any unknown code reports "ZSVHVNULL".
     */
    protected String zjGetTypeName(){
         switch(ZSVHVDataType)
         {
              case ZJ_ZSVDataType.ZSVHVNULL:
                   return "ZSVHVNULL";
              case ZJ_ZSVDataType.ZSVHVCHAR:
                   return "ZSVHVCHAR";

              case ZJ_ZSVDataType.ZSVHVALPHA:
                   return "ZSVHVALPHA";

              case ZJ_ZSVDataType.ZSVHVVARCHAR:
                   return "ZSVHVVARCHAR";

              case ZJ_ZSVDataType.ZSVHVVARALPHA:
                   return "ZSVHVVARALPHA";

              case ZJ_ZSVDataType.ZSVHVINT:
                   return "ZSVHVINT";

              case ZJ_ZSVDataType.ZSVHVLONGINT:
            	   return "ZSVHVLONGINT";

              case ZJ_ZSVDataType.ZSVHVVASTINT:
                   return "ZSVHVVASTINT";

              case ZJ_ZSVDataType.ZSVHVDATE:
            	   return "ZSVHVDATE";

              case ZJ_ZSVDataType.ZSVHVFLOAT:
                   return "ZSVHVFLOAT";
           default:
        	   return "ZSVHVNULL";
         }
    }
    
    /**
     * No bounds check is done beyond the array's own, so an index at or above ZJ_Def.BlockFactor
     * throws.
     */
    protected Object zjGetValue(short index){
    	return ZSVValue[index];
    }
    
    protected void zjPutToSocket(ZJ_Socket sock)
    throws IOException
    {
    
        // The descriptor is five 16-bit fields, in order: direction, indicator-present flag, type,
        // length and decimals.
        sock.putZSVInt16(ZSVHVType);

        // The indicator array is created at construction and never replaced in this class, so the
        // flag sent is 1.
        if(ZSVHVNull==null)
            sock.putZSVInt16(0);
        else
            sock.putZSVInt16(1);

        sock.putZSVInt16(ZSVHVDataType);
        sock.putZSVInt16(ZSVHVDataLen);
        sock.putZSVInt16(ZSVHVDecimals);
        
        // Output variables send only the descriptor; an input sends its indicator and then the
        // value encoded by ZSV type.
        if(ZSVHVType==ZJ_Def.ZSVHVIN)  // Input type - only first value is used
        {
            if(ZSVHVNull!=null)
                sock.putZSVInt16(ZSVHVNull[0]);

            switch(ZSVHVDataType)
            {
                case ZJ_ZSVDataType.ZSVHVCHAR:
                case ZJ_ZSVDataType.ZSVHVALPHA:
                    sock.putZSVStringNoNull((String)(ZSVValue[0]));
                    break;
                
                case ZJ_ZSVDataType.ZSVHVVARCHAR:
                case ZJ_ZSVDataType.ZSVHVVARALPHA:
                    sock.putZSVLenStringNoNull((String)(ZSVValue[0]));
                    break;

                case ZJ_ZSVDataType.ZSVHVINT:
                	// TINYINT and SMALLINT inputs both map to ZSVHVINT; the unboxing casts require
                	// a Byte or a Short respectively, otherwise a ClassCastException is thrown.
                	if(JDBCDataType==Types.TINYINT)
                		sock.putZSVInt16((byte)(ZSVValue[0]));
                	else
                		sock.putZSVInt16((short)(ZSVValue[0]));
                    break;

                case ZJ_ZSVDataType.ZSVHVLONGINT:

                	// INTEGER expects an Integer. BIGINT inputs also map to ZSVHVLONGINT, so a
                	// Long is cut to its low 32 bits; for example, 2^32+5 is sent as 5.
                	if(JDBCDataType==Types.INTEGER)
                		sock.putZSVInt32((int)(ZSVValue[0]));
                	else
                		sock.putZSVInt32(((Long)(ZSVValue[0])).intValue());
                    break;

                case ZJ_ZSVDataType.ZSVHVVASTINT:
                    // The FLOAT, REAL and DOUBLE inputs land here, and the cast requires a Double.
                    sock.putZSVDouble((double)(ZSVValue[0]));
                    break;
                    
                case ZJ_ZSVDataType.ZSVHVDATE:
                	// Both DATE and NUMERIC inputs map to ZSVHVDATE. SimpleDateFormat.format
                	// accepts either a Date or a Number (read as epoch milliseconds), and the
                	// eight digits YYYYMMDD are sent as a double.
                	SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
	    			String result = formatter.format(ZSVValue[0]);
	    			Double y00 = Double.valueOf(result.substring(0, 8));
	    			sock.putZSVDouble(y00);
	    			break;
                    
                case ZJ_ZSVDataType.ZSVHVFLOAT:
                	// DECIMAL inputs arrive as BigDecimal, while other values routed here must
                	// unbox as Double.
                	if(ZSVValue[0] instanceof BigDecimal)
                		sock.putZSVDouble(((BigDecimal)(ZSVValue[0])).doubleValue());
                	else
                		sock.putZSVDouble((double)(ZSVValue[0]));
                    break;

            }
        }
        
        
    }
    
    /**
     * The value must be stored before zjSetZSVDataAttr runs, because the CHAR, VARCHAR and DECIMAL
     * branches read its length or scale from slot 0. The null indicator in slot 0 is not changed
     * here.
     */
    protected void zjSetAttrForInputValue(int dType, Object o)
    {
         ZSVHVType=ZJ_Def.ZSVHVIN;  // input

         JDBCDataType=dType;
         
         ZSVValue[0]=o;

         zjSetZSVDataAttr(dType);
    }
    
    /**
     * For a procedure parameter the JDBC type is given directly; the wire attributes are derived
     * from it, with character types taking their type and length from tCol.
     */
    protected void zjSetAttrForJavaOutputValue(int dType, int scale,
            ZJ_ProcCol tCol)
    {
         ZSVHVType=ZJ_Def.ZSVHVOUT;  // output

         JDBCDataType=dType;
         JDBCScale=scale;

         zjSetParmZSVDataAttr(dType, tCol);
    }
    
    /**
     * For a result column described in wire terms, the JDBC type and scale are derived from the
     * ZSV type code.
     */
    protected void zjSetAttrForOutputValue(int dType, int dLen, int dec)
    {
         ZSVHVType=ZJ_Def.ZSVHVOUT;  // output

         ZSVHVDataType=dType;
         ZSVHVDataLen=dLen;
         ZSVHVDecimals=dec;

         zjSetJDBCDataAttr(dType); 
    }
    
    protected void zjSetHVName(String name)
    {
         // Copies the name; a null name throws.
         ZSVHVName = new String(name);
    }
    
    // Maps a ZSV data type to the JDBC type and scale.
    private void zjSetJDBCDataAttr(int ctype)
    {
         // An unknown code leaves the JDBC type and scale unchanged. ZSVHVVASTINT and ZSVHVFLOAT
         // both become DOUBLE, so they decode as BigDecimal rounded by ZSVHVDecimals.
         switch(ctype)
         {
              case ZJ_ZSVDataType.ZSVHVNULL:
                   JDBCDataType=Types.NULL;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVCHAR:
            	  JDBCDataType=Types.CHAR;
            	  JDBCScale=0;
            	  break;
              case ZJ_ZSVDataType.ZSVHVALPHA:
            	  JDBCDataType=Types.CHAR;
            	  JDBCScale=0;
            	  break;
              case ZJ_ZSVDataType.ZSVHVVARCHAR:
                   JDBCDataType=Types.VARCHAR;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVVARALPHA:
                   JDBCDataType=Types.VARCHAR;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVINT:
                   JDBCDataType=Types.SMALLINT;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVLONGINT:
                   JDBCDataType=Types.INTEGER;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVVASTINT:
                   JDBCDataType=Types.DOUBLE;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVDATE:
                   JDBCDataType=Types.DATE;
                   JDBCScale=0;
                   break;
              case ZJ_ZSVDataType.ZSVHVFLOAT:
                   JDBCDataType=Types.DOUBLE;
                   JDBCScale=0;
                   break;
         }
    
    }
    
    
    
    
    /**
     * Types without a case leave all three attributes as they were. tCol is consulted only for the
     * character types and for DECIMAL, FLOAT, REAL and DOUBLE, which take their decimals from its
     * scale.
     */
    private void zjSetParmZSVDataAttr(int ctype, ZJ_ProcCol tCol)
    {
         switch(ctype)
         {
        	case Types.BIT:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVCHAR;
                   ZSVHVDataLen=1;
                   ZSVHVDecimals=0;
                   break;
              case Types.CHAR:
                   ZSVHVDataType=tCol.zjGetZSVDataType();
                   ZSVHVDataLen=tCol.zjGetLength();
                   ZSVHVDecimals=0;
                   break;

             case Types.TINYINT:
            	  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVINT;
                  ZSVHVDataLen=2;
                  ZSVHVDecimals=0;
            	  break;
                  
            case Types.SMALLINT:
                 ZSVHVDataType=ZJ_ZSVDataType.ZSVHVINT;
                 ZSVHVDataLen=2;
                 ZSVHVDecimals=0;
                 break;
                 
              case Types.BIGINT:
                  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVLONGINT;
                  ZSVHVDataLen=4;
                  ZSVHVDecimals=0;
                  break;
            
              case Types.INTEGER:
                  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVLONGINT;
                  ZSVHVDataLen=4;
                  ZSVHVDecimals=0;
                  break;
              case Types.DECIMAL:
                  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVFLOAT;
                  ZSVHVDataLen=8;
                  ZSVHVDecimals=tCol.zjGetScale();
                  break;
              case Types.FLOAT:
              case Types.REAL:
            	  // The wire length is not set here, so it keeps its earlier value, 0 on a fresh
            	  // variable.
            	  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVVASTINT;
                  ZSVHVDecimals=tCol.zjGetScale();
                  break;
              case Types.NUMERIC:
                   // NUMERIC parameters are described as 8-byte dates, exactly like DATE.
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVDATE;
                   ZSVHVDataLen=8;
                   ZSVHVDecimals=0;
                   break;
             case Types.DOUBLE:
                  ZSVHVDataType=ZJ_ZSVDataType.ZSVHVVASTINT;
                  ZSVHVDecimals=tCol.zjGetScale();
                  break;
              case Types.DATE:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVDATE;
                   ZSVHVDataLen=8;
                   ZSVHVDecimals=0;
                   break;
              case Types.TIME:
              case Types.TIMESTAMP:

                   // TIME and TIMESTAMP travel as plain numbers (HHMMSS and YYYYMMDDHHMMSS), which
                   // zjGetFromSocket splits back into fields.
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVFLOAT;
                   ZSVHVDataLen=8;
                   ZSVHVDecimals=0;
                   break;

              case Types.VARCHAR:
                   ZSVHVDataType=tCol.zjGetZSVDataType(); 
                   ZSVHVDataLen=tCol.zjGetLength();
                   ZSVHVDecimals=0;
                   break;
              case Types.LONGVARCHAR:
                   ZSVHVDataType=tCol.zjGetZSVDataType(); 
                   ZSVHVDataLen=tCol.zjGetLength();
                   ZSVHVDecimals=0;
                   break;
              case Types.NULL:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVNULL;
                   ZSVHVDataLen=0;
                   ZSVHVDecimals=0;
                   break;

         }
    }
    
    protected void zjSetTableName(String tName)
    {
         // Copies the table name; a null name throws.
         ZSVHVOwnerTableName = new String(tName);
    }

    
    /**
     * String lengths come from the value itself, so "abc" gives a length of 3, and a DECIMAL of
     * 12.50 gives 2 decimals from its scale. The NUMERIC, DATE and floating cases leave the
     * decimals unchanged. A null or wrongly typed value throws in the CHAR, VARCHAR and DECIMAL
     * branches.
     */
    private void zjSetZSVDataAttr(int ctype)
    {
         switch(ctype)
         {
              case Types.BIT:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVCHAR;
                   ZSVHVDataLen=1;
                   ZSVHVDecimals=0;
                   break;
              case Types.TINYINT:
              case Types.SMALLINT:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVINT;
                   ZSVHVDataLen=2;
                   ZSVHVDecimals=0;
                   break;
              case Types.BIGINT:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVLONGINT;
                   ZSVHVDataLen=4;
                   ZSVHVDecimals=0;
                   break;
              case Types.LONGVARCHAR:
              case Types.VARCHAR:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVVARCHAR;
                   ZSVHVDataLen=((String)(ZSVValue[0])).length();
                   ZSVHVDecimals=0;
                   break;
              case Types.NULL:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVNULL;
                   ZSVHVDataLen=0;
                   ZSVHVDecimals=0;
                   break;
              case Types.CHAR:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVCHAR;
                   ZSVHVDataLen=((String)(ZSVValue[0])).length();
                   ZSVHVDecimals=0;
                   break;
              case Types.NUMERIC:
              case Types.DATE:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVDATE;
                   ZSVHVDataLen=8;
                   break;
              case Types.DECIMAL:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVFLOAT;
                   ZSVHVDataLen=14;
                   ZSVHVDecimals=((BigDecimal)(ZSVValue[0])).scale();
                   break;
              case Types.INTEGER:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVLONGINT;
                   ZSVHVDataLen=4;
                   ZSVHVDecimals=0;
                   break;
              case Types.FLOAT:
              case Types.REAL:
              case Types.DOUBLE:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVVASTINT;
                   ZSVHVDataLen=14;
                   break;

              case Types.TIME:
              case Types.TIMESTAMP:
                   ZSVHVDataType=ZJ_ZSVDataType.ZSVHVFLOAT;
                   ZSVHVDataLen=8;
                   ZSVHVDecimals=0;
                   break;
         }
    }

    /**
     * Reflects the indicator as received, or as overwritten by the DATE decoding, which nulls
     * dates up to 19000000 and malformed dates.
     */
    protected boolean zjWasNull(int index) {
  	  if(ZSVHVNull[index]==ZJ_Def.ZSVHVISNULL)
  		  return true;
  	  else
  		  return false;
    }
}
