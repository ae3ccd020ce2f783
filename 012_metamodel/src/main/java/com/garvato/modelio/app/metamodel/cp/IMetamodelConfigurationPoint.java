/*
 * Declares the contribution an expertise makes to choose which metaclasses stay enabled.
 */
package com.garvato.modelio.app.metamodel.cp;

import com.garvato.modelio.expertises.core.cp.IConfigurationPoint;

import org.modelio.vcore.smkernel.mapi.MMetamodel;

public interface IMetamodelConfigurationPoint extends IConfigurationPoint {
    MetamodelMask getMask(MMetamodel metamodel);
}
