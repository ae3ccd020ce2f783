package com.garvato.modelio.auth;

import java.util.Date;

/**
 * State of one feature licence, built by the native layer (LicenseChecker._getFeatureInfos).
 * LicenseChecker.getFeatureInfos then sets the requested version over the one the native call put.
 */
public class FeatureInfos {
	private final String name;
	private int majorVersion;
	private int minorVersion;
	/** Same code as LicenseChecker.getFeatureLicense: 0 when the licence is granted. */
	private final int licenseState;
	/** Null when the licence has no end. */
	private final Date endDate;
	private final boolean trial;

	/**
	 * endTime is in milliseconds since the epoch, 0 for a licence without end.
	 */
	public FeatureInfos(String name, int majorVersion, int minorVersion, int licenseState, long endTime, boolean trial) {
		this.name = name;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.licenseState = licenseState;
		this.endDate = endTime == 0 ? null : new Date(endTime);
		this.trial = trial;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public int getLicenseState() {
		return licenseState;
	}

	public Date getEndDate() {
		return endDate;
	}

	public boolean isTrial() {
		return trial;
	}
}
