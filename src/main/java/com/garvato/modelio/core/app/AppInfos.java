/*
 * Exposes application identity values as static getters. Each getter forwards directly to a
 * private native method with the same name plus a leading underscore, and nothing is cached on the
 * Java side, so every call goes into native code.
 */
package com.garvato.modelio.core.app;

public class AppInfos {
    public static String getAuthor() {
        return _getAuthor();
    }

    public static String getBuildNumber() {
        return _getBuildNumber();
    }

    public static String getFeature() {
        return _getFeature();
    }

    public static String getFeatureVersion() {
        return _getFeatureVersion();
    }

    public static String getHost() {
        return _getHost();
    }

    public static int getMetamodelVersion() {
        return _getMetamodelVersion();
    }

    public static String getVersion() {
        return _getVersion();
    }

    private static native String _getAuthor();

    private static native String _getBuildNumber();

    private static native String _getFeature();

    private static native String _getFeatureVersion();

    private static native String _getHost();

    private static native int _getMetamodelVersion();

    private static native String _getVersion();
}
