/*
 * Stand-in for the host platform (metamodel, org.modelio.metamodel): only the members that the parts call.
 */
package org.modelio.metamodel;

import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Static access to the metamodel.
 */
public final class Metamodel {
    /**
     * @return the Java interface of a metaclass.
     */
    public static Class<? extends MObject> getJavaInterface(MClass mclass) {
        return mclass.getJavaInterface();
    }

    private Metamodel() {
    }
}
