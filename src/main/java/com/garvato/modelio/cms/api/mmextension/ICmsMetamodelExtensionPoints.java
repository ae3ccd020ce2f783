/*
 * Gives access to the metamodel extension point that supplies dependency analysers.
 */
package com.garvato.modelio.cms.api.mmextension;

import org.modelio.vcore.smkernel.mapi.services.MetamodelExtensionPoint;

public interface ICmsMetamodelExtensionPoints {

    MetamodelExtensionPoint<ICmsDependencyAnalyser> getDependencyAnalyser();
    
}
