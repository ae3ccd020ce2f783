package com.garvato.modelio.csdesigner.utils;

public class StringUtils {

    /**
     * "Int32" gives "int32"; an empty text stays empty.
     */
    public static String net_firstLetterToLower(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        return Character.toLowerCase(value.charAt(0)) + value.substring(1);
    }
}
