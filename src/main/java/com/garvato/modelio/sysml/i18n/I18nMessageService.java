package com.garvato.modelio.sysml.i18n;

/**
 * Texts of the SysML commands written on the org.modelio module API. They share the bundle of
 * {@link Messages}.
 */
public class I18nMessageService {

    private I18nMessageService() {
    }

    public static String getString(String key) {
        return Messages.getString(key);
    }

    public static String getString(String key, Object... params) {
        return Messages.getString(key, params);
    }
}
