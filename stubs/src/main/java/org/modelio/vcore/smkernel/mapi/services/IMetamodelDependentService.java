/*
 * Stand-in for the host platform (model kernel API, org.modelio.vcore.smkernel.mapi.services): only the members that the parts call.
 */
package org.modelio.vcore.smkernel.mapi.services;

/**
 * A service given for the metaclasses of one metamodel fragment; see {@link MetamodelExtensionPoint}.
 */
public interface IMetamodelDependentService {
}
