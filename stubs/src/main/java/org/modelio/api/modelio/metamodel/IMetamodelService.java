package org.modelio.api.modelio.metamodel;

import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Stand-in for the host platform's metamodel service (not in this repo).
 */
public interface IMetamodelService {
    MMetamodel getMetamodel();
}
