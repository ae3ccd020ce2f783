/*
 * Loads the native library named modelio from the Java library path, and turns a link failure into
 * an IOException.
 */
package com.garvato.modelio.core;

import java.io.IOException;

/**
 * Loader of the native modelio library
 */
public class LibModelio {

    private static String LIB_MODELIO = "modelio";

    private LibModelio() {
    }

    public static void start() throws Exception {
        try {
            System.loadLibrary(LIB_MODELIO);
        } catch (UnsatisfiedLinkError e) {
            // The platform file name from mapLibraryName, such as libmodelio.so on Linux or
            // modelio.dll on Windows, appears in both the console message and the exception.
            System.err.println("  - loading '" +System.mapLibraryName(LIB_MODELIO)+"' failed, reason is '" + e.getMessage() + "'");
            throw new IOException("Unable to load "+System.mapLibraryName(LIB_MODELIO)+" library:\n\n"+e.getMessage(),e);
        }
    }

}
