package de.meldalio.android.dslhilfe.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.apache.log4j.Logger;

/*
 * Encapsulates the firmware version and related functionality.
 */
public class FirmwareVersion implements Serializable
{
	private static final Logger logger = Logger.getLogger(FirmwareVersion.class);
	
	public static final int NEVersionGreaterThan = 0;
	public static final int NEVersionEquivalent = 1;					// Version of this and other (NE) are equal
	public static final int NEVersionSmallerThan = 2;
	public static final int NEVersionEqualButBuildGreaterThan = 3;
	public static final int NEVersionEqualButBuildSmallerThan = 4;
	
	/**
	 * Shared instance for an unknown version. Its text is the same "0.0.0" that replaces an
	 * overlong input.
	 */
	public static final FirmwareVersion Empty = new FirmwareVersion("0.0.0");
	
	@Retention(RetentionPolicy.SOURCE)
	public @interface VersionCompareResult {}
	
	private String fullTextVersion = null;
	
	public FirmwareVersion(String version)
	{
		// Null or empty input leaves fullTextVersion null. compareWith and toFullString then hit
		// null.
		if(!TextUtils.isEmpty(version))
		{
			try
			{
				boolean validationOK = true;
				// Input of 100 characters or more is replaced by "0.0.0", so it compares equal to
				// Empty.
				if( version.length() < 100 ) {
					// length is the only check done
				} else {
					validationOK = false;
				}
				
				if( validationOK ) {
					this.fullTextVersion = version;
				} else {
					this.fullTextVersion = "0.0.0";
				}
			}catch (Exception e) {
				logger.error(e);
			}
		}
	}
	
	/**
	 * Compare with option as simple string compare
	 * @param other the version to compare with
	 * @return one of the NEVersion constants
	 */
	public int compareWith(FirmwareVersion other)
	{
		// Plain lexicographic order, so "10.0" counts as smaller than "9.0" because '1' sorts
		// before '9'. Only three results can come back; the build-specific constants are never
		// returned. A null other, or one built from empty input, throws.
		int res = this.fullTextVersion.compareTo(other.fullTextVersion);
		if(res == 0)
		{
			// Equal
			return FirmwareVersion.NEVersionEquivalent;
		}
		else if( res < 0 ) {
			// Version < other 
			return FirmwareVersion.NEVersionSmallerThan;
		}
		else {
			// Version > other
			return FirmwareVersion.NEVersionGreaterThan;
		}
	}
	
	public String toFullString()
	{
		return this.fullTextVersion;
	}
}
