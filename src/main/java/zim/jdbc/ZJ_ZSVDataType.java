package zim.jdbc;

//Name: ZJ_ZSVDataType.java
//Description: the ZSV data type codes of the host variables, as ZJ_Def defines them.

public final class ZJ_ZSVDataType
{
  protected static final int ZSVHVNULL=ZJ_Def.ZSVHVNULL;
  protected static final int ZSVHVCHAR=ZJ_Def.ZSVHVCHAR;
  protected static final int ZSVHVALPHA=ZJ_Def.ZSVHVALPHA;
  protected static final int ZSVHVVARCHAR=ZJ_Def.ZSVHVVARCHAR;
  protected static final int ZSVHVVARALPHA=ZJ_Def.ZSVHVVARALPHA;
  protected static final int ZSVHVINT=ZJ_Def.ZSVHVINT;
  protected static final int ZSVHVLONGINT=ZJ_Def.ZSVHVLONGINT;
  protected static final int ZSVHVVASTINT=ZJ_Def.ZSVHVVASTINT;
  protected static final int ZSVHVDATE=ZJ_Def.ZSVHVDATE;
  protected static final int ZSVHVFLOAT=ZJ_Def.ZSVHVFLOAT;
}
