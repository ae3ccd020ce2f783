/*
 * Passes the library path, metaclass directory and logger name to native initialization as
 * default-charset bytes, along with this class object. findClass is a package-level wrapper around
 * Class.forName.
 */
package com.garvato.modelio.core.app;

import java.io.File;

public class DLL {

    public static void init(final File dll, final File mcDir, final String dllName) {
        _init(dll.toString().getBytes(), mcDir.toString().getBytes(), dllName.getBytes(), com.garvato.modelio.core.app.DLL.class);
    }

    private static native void _init(byte[] dll, byte[] mcDir, byte[] loggerName, Class<?> cl);

    static Class<?> findClass(final String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
