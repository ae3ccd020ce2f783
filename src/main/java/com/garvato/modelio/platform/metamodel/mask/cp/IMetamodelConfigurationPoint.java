/*
 * Lets an expertise supply a mask naming which metaclasses stay enabled in a given metamodel.
 */
package com.garvato.modelio.platform.metamodel.mask.cp;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import org.modelio.vcore.smkernel.mapi.MMetamodel;

public interface IMetamodelConfigurationPoint extends IConfigurationPoint {

	MetamodelMask getMask(MMetamodel metamodel);

}
