/*
 * Static front over native licence calls: each public method passes its arguments to a private
 * native method of the same shape and returns that result unchanged, except getFeatureInfos, which
 * also writes the requested versions onto the returned object. The native methods throw
 * UnsatisfiedLinkError until a library providing them is loaded, which LicenseManager's initialize
 * does through System.load. Licences taken here can be given back one by one with freeLicense, or
 * all at once with freeAllLicenses, which LicenseManager also calls before closing the native
 * side.
 */
package com.garvato.modelio.auth;

public class LicenseChecker {
	public static void freeAllLicenses() {
		_freeAllLicenses();
	}
	public static void freeLicense(String feature) {
		_freeLicense(feature);
	}
	public static int getExpirationTime(String feature) {
		int expTime = _getExpirationTime(feature);
		return expTime;
	}

	public static FeatureInfos getFeatureInfos(String name, int majV, int minV) {
		// The native result is dereferenced right away, so a null from the native layer throws
		// NullPointerException here.
		FeatureInfos fInfos = _getFeatureInfos(name, majV, minV);
		// The requested versions are written after the native call, so the caller always gets back
		// the majV and minV it asked with, whatever the native layer set.
		fInfos.setMajorVersion(majV);
		fInfos.setMinorVersion(minV);
		return fInfos;
	}
	
    public static int getFeatureLicense(String feature, int majorversion,
            int minorversion) {
    	int licState = _getFeatureLicense(feature, majorversion, minorversion);
    	return licState;
	};
	
    /**
     * Same check with a fourth argument passed to the native layer as is; callers pass 0.
     */
    public static int getFeatureLicense(String feature, int majorversion,
            int minorversion, int mode) {
    	int licState = _getFeatureLicense(feature, majorversion, minorversion, mode);
    	return licState;
	}

    /**
     * Whether the modeler itself holds a valid licence. Module sessions ask this before their own
     * feature licence.
     */
    public static boolean isModelioLicenseValid() {
        boolean isValid = _isModelioLicenseValid();
        return isValid;
    }

    public static String getLicense(String feature, int majorversion,
            int minorversion) {
        String actState = "";
        actState = _getLicense(feature, majorversion, minorversion);
        return actState;
    }
    
    /**
     * The caller's StringBuffer is handed to the native layer itself rather than a copy, so any
     * text the native side appends to it shows up in the caller's buffer.
     */
    public static String getLicenseType(String feature, StringBuffer type) {
        String actState = "";
        actState = _getLicenseType(feature, type);
        return actState;
    }
    
	public static boolean isActivated(String feature) {
		boolean isActivated = _isActivated(feature);
		return isActivated;
    }
    
    /**
     * Version-qualified form of isActivated; the false default is overwritten by the native
     * answer.
     */
    public static boolean isActivatedFeature(String feature, int majorversion,
            int minorversion) {
        boolean isActivated = false;
        isActivated = _isActivatedFeature(feature, majorversion, minorversion);
        return isActivated;
    }

	/**
	 * Native entry points behind the public wrappers.
	 */
	private static native void _freeAllLicenses();
	private static native void _freeLicense(String feature);
	private static native int _getExpirationTime(String feature);
	private static native FeatureInfos _getFeatureInfos(String name, int majV, int minV);
    private static native int _getFeatureLicense(String feature, int majorversion, int minorversion);
    private static native int _getFeatureLicense(String feature, int majorversion, int minorversion, int mode);
    private static native boolean _isModelioLicenseValid();
    private static native String _getLicense(String feature, int majorversion,
            int minorversion);
    private static native String _getLicenseType(String feature, StringBuffer type);
	private static native boolean _isActivated(String feature);
    private static native boolean _isActivatedFeature(String feature, int majorversion,
            int minorversion);
}
