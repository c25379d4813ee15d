package com.melvatra.connect.common.infrastructure.transport;

/**
 * This class contains known server versions.
 */
public class Version
{
    public static final int VERSION_UNKNOWN = 0;
    public static final int VERSION_40000 = 40000;
    public static final int VERSION_40100 = 40100;
    public static final int VERSION_40200 = 40200;
    public static final int VERSION_45000 = 45000;
    public static final int VERSION_45003 = 45003;
    public static final int VERSION_46000 = 46000;
    public static final int VERSION_48000 = 48000;
    public static final int VERSION_50000 = 50000;
    public static final int VERSION_50100 = 50100;
    
    private String version = null;
    
    /**
     * Constructor.
     * @param version server version in a string format. 
     *        Such as 40000 etc.
     */
	public Version(String version)
	{
		// A null argument throws NullPointerException. Surrounding spaces are removed.
		this.version = version.trim();
	}
	
	
	/**
	 * Get server major version (the part before the first dot).
	 */
	public int getServerMajorVersion()
	{	
		int dotIdx = version.indexOf(".");
		
		// A string with no dot returns -1, so "40100" gives -1.
		if (dotIdx != -1)
		{
			// The part before the dot is parsed, so "4.1" gives 4; the stored string is kept.
			String major = version.substring(0, dotIdx);	
			
			try
			{
				return (new Integer(major)).intValue();
			}
			catch(NumberFormatException nfe)
			{
				return -1;
			}
		}
		else
		{
			return -1;
		}
	}

	public boolean isMachineVersionValid() {
		
		try {
			// The whole string must parse as an integer, so "40100" is valid and "4.1" is not. Any
			// value below 40000 is invalid.
			int version = (new Integer(this.version)).intValue();
        	if (version < VERSION_40000) {
        		return false;
        	}
        	return true;
		}
		catch (NumberFormatException nfe) {
			return false;
		}
	}
}
