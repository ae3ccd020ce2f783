/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * An attribute of a metaclass.
 */
public interface MAttribute {
    String getName();

    java.lang.Class<?> getType();

    MClass getOwnerClass();
}
