/*
 * Exposes one shared ICoreFactory through a public static field, initially null.
 */
package com.garvato.modelio.core.jni;

public class CoreAbstractFactory {
    static public ICoreFactory factory = null;

    static public ICoreFactory getFactory() {
        return factory;
    }
}
