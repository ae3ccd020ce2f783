package com.garvato.modelio.liblmx;

import com.xformation.lmx.LMX_STATUS;

import java.util.ArrayList;

/**
 * Host the native Modelio LMX checkout mechanism
 */
public class LicenseChecker {
	// ------------------------------------------------------------------------
	// API
	// ------------------------------------------------------------------------

	/**
	 * Checkout a license for the given feature
	 * 
	 * @param label
	 *            The feature name
	 * @param majorversion
	 *            The major version of the feature to be checked
	 * @param minorversion
	 *            The minor version of the feature to be checked
	 * @return the LMX status of the checkout
	 */
	public static LMX_STATUS checkout(final String label, int majorversion, int minorversion) {
		// The native int is turned into the SDK's LMX_STATUS enum.
		return LMX_STATUS.valueOf(_checkout(label, majorversion, minorversion));
	}


	/**
	 * Releases a given feature
	 * 
	 * @param label
	 *            The feature name
	 */
	public static void release(final String label) {
		// Releases the checkout made by checkout() for the same label.
		_release(label);
	}

	
	/**
	 * Gets informations about all the features managed by LMX SDK.
	 * 
	 * @throws LicenseException if Lmx DLLs were not loaded yet.
	 * @see LicenseManager#activate(String)
	 */
	public static ArrayList<FeatureInfos> getAllFeaturesInfos() throws LicenseException {
		// Calling any of these natives before LicenseManager.initialize has loaded the library
		// throws UnsatisfiedLinkError.
		return _getAllFeaturesInfos();
	}

	/**
	 * Gets informations about the feature with the given label and the given major and minor versions.
	 * 
	 * @param featureLabel
	 * @param majorVersion
	 * @param minorVersion
	 * @return the feature requested or null if this feature has not been found
	 */
	public static FeatureInfos getFeatureInfos(String featureLabel, int majorVersion, int minorVersion) {
		// Returns null when no feature matches both the label and the exact version pair.
		return _getFeatureInfos(featureLabel, majorVersion, minorVersion);
	}
	
	public static boolean isActivated(String feature ) {
		return _isActivated(feature);
	}

	// ------------------------------------------------------------------------
	// JNI native calls
	// ------------------------------------------------------------------------

	private static native void _release(String label);
	
	/**
	 * Implemented in the lmxjava_ library that LicenseManager.initialize loads.
	 */
	private static native ArrayList<FeatureInfos> _getAllFeaturesInfos();

	private static native FeatureInfos  _getFeatureInfos(String name, int majorVersion, int minorVersion);

	private static native int _checkout(String label, int majorversion, int minorversion);

	private static native boolean _isActivated(String feature);
}
