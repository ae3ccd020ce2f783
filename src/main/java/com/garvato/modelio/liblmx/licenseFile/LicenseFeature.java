package com.garvato.modelio.liblmx.licenseFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * One FEATURE block of a license file: its name, version, key, the options read from its
 * name=value pairs and its raw text, which LicenseFile.save writes back as is.
 */
public class LicenseFeature {
	/** The option holding the last day of the license, "yyyy-MM-dd". */
	private static final String END_OPTION = "END";

	private final String name;
	private final int majorVersion;
	private final int minorVersion;
	private final String key;
	private Map<String, String> options = new HashMap<String, String>();
	private String content = "";

	public LicenseFeature(String name, int majorVersion, int minorVersion, String key) {
		this.name = name;
		this.majorVersion = majorVersion;
		this.minorVersion = minorVersion;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setOptions(Map<String, String> options) {
		this.options = options;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * The end date of the license, or null when the feature has no END option (no expiration).
	 * An END value that is not a date gives the epoch, as FeatureInfos does, so it counts as
	 * expired.
	 */
	public Date getEndDate() {
		String end = options.get(END_OPTION);
		if (end == null)
			return null;
		try {
			return new SimpleDateFormat("yyyy-MM-dd").parse(end);
		} catch (ParseException e) {
			return new Date(0);
		}
	}
}
