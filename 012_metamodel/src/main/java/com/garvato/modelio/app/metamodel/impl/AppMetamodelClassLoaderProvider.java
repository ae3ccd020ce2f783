package com.garvato.modelio.app.metamodel.impl;

import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;

import org.modelio.mda.infra.service.IModuleClassLoaderProvider;

/**
 * Injectable service to retrieve the class loader of the modules location.
 */
public class AppMetamodelClassLoaderProvider implements IModuleClassLoaderProvider {

    @Override
    public ClassLoader getClassLoader() {
        // Returns the class loader of this plug-in, which can see the metamodel configuration
        // point types.
        return IMetamodelConfigurationPoint.class.getClassLoader();
    }

}
