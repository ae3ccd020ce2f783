package com.garvato.modelio.auth;

/**
 * Text for the codes returned by LicenseChecker.getFeatureLicense, shown to the user when a
 * module is refused.
 */
public class LicenseError {
	private LicenseError() {
	}

	/**
	 * 0 is the only code that grants the licence; the native layer gives no other meaning to the
	 * others, so they are reported by number.
	 */
	public static String getTranslatedStatus(int status) {
		if (status == 0)
			return "licence granted";
		return "licence refused (code " + status + ")";
	}
}
