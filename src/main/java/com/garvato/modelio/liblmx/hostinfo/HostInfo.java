package com.garvato.modelio.liblmx.hostinfo;

/**
 * One host ID read by LicenseManager.getHostInfos: its value and the description LMX gives of it.
 */
public class HostInfo {
	private final String value;
	private final String description;

	public HostInfo(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}
}
