/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * Thrown when a metaclass name is not in the metamodel.
 */
public class MetaclassNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public MetaclassNotFoundException(String metaclassName) {
        super("Metaclass '" + metaclassName + "' not found");
    }
}
