/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi;

/**
 * A metamodel fragment: one set of metaclasses under one name.
 */
public interface MMetamodelFragment {
    String getName();

    String getVersion();
}
