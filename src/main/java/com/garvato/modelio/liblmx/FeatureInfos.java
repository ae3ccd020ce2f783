package com.garvato.modelio.liblmx;

import com.xformation.lmx.LMX_STATUS;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Contains infos about a feature + activation and license status
 * 
 * These data come from underlying LMX SDK
 * They are supposed immutable from caller code point of view
 */
public class FeatureInfos {
	/**
	 * Fields are set once in the constructor and never changed afterwards; endDate is the only
	 * mutable object handed out by a getter.
	 */
	private final String  name;
	private final int 	  majorVersion;
	private final int 	  minorVersion;
	private final Date    endDate;
	private final LMX_STATUS status;
	private final TimeStatus timeStatus;
	private final LicenseType licenseType;
	private final String      commercialName;
	private final String	  path;
	private final int    	  nAvailableLicCount;
	private final int    	  nUsedLicCount;

	/** Represent ALLWAYS "yyyy-MM-dd HH:mm" (example: "2020-01-01 23:48")*/
	private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public FeatureInfos(String name, int majorVersion, int minorVersion, int status, int timeStatus, String endDate, int licenseType, String path,
			String commercialName, int nAvailableLicCount, int nUsedLicCount){
		this.name         = name;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		// The native layer passes status, time status and license type as raw ints; they are
		// turned into enums once, here.
		this.status       = LMX_STATUS.valueOf(status);
		this.timeStatus   = TimeStatus.valueOf(timeStatus);
		this.licenseType  = LicenseType.valueOf(licenseType);
		this.path         = path;
		this.commercialName = commercialName;
		this.nAvailableLicCount = nAvailableLicCount;
		this.nUsedLicCount = nUsedLicCount;
		Date d;
		try {
			// Any parse failure, including a null string, falls back to the epoch, so a LIMITED
			// feature with a bad date reports a large negative time left.
			d = SDF.parse(endDate);
		} catch (Exception e) {
			d = new Date(0);
		}
		this.endDate = d;
	}
	
	public Date getEndDate() {
		return endDate;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public String getName() {
		return name;
	}

	public LMX_STATUS getStatus() {
		return status;
	}

	public TimeStatus getTimeStatus() {
		return timeStatus;
	}

	public String getVersion() {
		// For example, major 3 and minor 12 give "3.12".
		return Integer.toString(majorVersion)+"."+Integer.toString(minorVersion);
	}

	@Override
	public String toString() {
		return MessageFormat.format("{0} {1} {2} {3} {4} {5}", name, majorVersion, minorVersion, status, timeStatus, endDate );
	}
	
	public LicenseType getLicenseType() {
		return licenseType;
	}

	public String getCommercialName() {
		// An empty commercial name falls back to the feature name.
		if (! commercialName.equals(""))
			return commercialName;
		return name;
	}

	/**
	 * Gets the left time before the license expiration, in days
	 */
	public long getTimeLeft() {
		// Long.MAX_VALUE lets callers compare days left without a special case for unlimited
		// features.
		if (timeStatus == TimeStatus.UNLIMITED)
			return Long.MAX_VALUE;
		// 1000*60*60*24 = 86,400,000 ms per day; integer division truncates toward zero, so 36
		// hours left gives 1 and 12 hours past expiry gives 0.
		return (endDate.getTime() -  new Date().getTime() )  / (1000 * 60 * 60 * 24);
	}

	public String getPath() {
		return path;
	}

	public int getAvailableLicCount() {
		return nAvailableLicCount;
	}

	public int getUsedLicCount() {
		return nUsedLicCount;
	}

	public enum TimeStatus {
		LIMITED, UNLIMITED, EXPIRED, UNDEFINED;

		/**
		 * Build TimeStatus from native int
		 */
		public static TimeStatus valueOf(int timeStatus) {
			// Any non-negative native value counts as LIMITED; only -1 and -2 have their own
			// meaning, and other negatives become UNDEFINED.
			if (timeStatus >= 0)
				return LIMITED;
			else if (timeStatus == -1)
				return EXPIRED;
			else if (timeStatus == -2)
				return UNLIMITED;
			return UNDEFINED;
		}
	}
	
	/**
	 * License types as reported by the native part.
	 * REFERENCE:
	 * \li \ref LMX_LICENSE_LOCAL "LOCAL"
	 * \li \ref LMX_LICENSE_NETWORK "NETWORK"
	 * \li \ref LMX_LICENSE_BORROW "BORROW"
	 * \li \ref LMX_LICENSE_GRACE "GRACE"
	 * \li \ref LMX_LICENSE_TRIAL  "TRIAL"
	 * \li \ref LMX_LICENSE_FREE  "FREE"
	 * \li \ref LMX_LICENSE_UNDEFINED  "UNDEFINED"
	 */
	public enum LicenseType {
		/** A local LMX lockkey file is used for license to unlicense the feature*/
		LOCAL(0),
		/** A LMX network license server is used for license to unlicense the feature */
		NETWORK(1),
		/** A LMX license server is used for license to BORROW the feature */
		BORROW(2),
		/** LMX grace mode is used to unlicense the feature */
		GRACE(3),
		/** TRIAL mode is used to unlicense the feature */
		TRIAL(4),
		/** FREE mode is used to unlicense the feature */
		FREE(99),
		/** LicenseType is undefined */
		UNDEFINED(-1);

		private final int value;

		private LicenseType(final int newValue) {
			value = newValue;
		}

		/**
		 * Build LicenseType from native int
		 */
		public static LicenseType valueOf(int licenseType) {
			// Linear scan over the native codes; an unknown code such as 5 gives UNDEFINED instead
			// of throwing.
			for (LicenseType v : values())
				if (v.value == licenseType)
					return v;

			return UNDEFINED;
		}
	}
}
