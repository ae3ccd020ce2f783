package com.garvato.modelio.api.utils;

import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

/**
 * Some usefull constant relative to charset encoding
 */
public class CharsetUtils {
    
    private static String ISO_8859_1 = "ISO-8859-1";
    private static String WINDOWS_1252 = "windows-1252";

    
    /**
     * Garvato default encoding charset:
     * Windows-1252 or if not supported by the platform.
     * ISO-8859-1 (same as Latin-1).
     */
    public static final Charset modelCharset;
    
    static {
        Charset c = null;
        try {
            // forName throws UnsupportedCharsetException when the runtime lacks windows-1252.
            // Every Java platform must support ISO-8859-1, so the fallback cannot fail.
            c = Charset.forName(WINDOWS_1252);
        } catch (UnsupportedCharsetException e) {
            c = Charset.forName(ISO_8859_1);
        }  
        modelCharset = c;
    }

    
}
