/*
 * Serves, as a module class loader, the loader of this bundle's IMetamodelConfigurationPoint,
 * exposing the mask configuration types to modules.
 */
package com.garvato.modelio.platform.metamodel.mask.impl;

import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;

import org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider;

public class AppMetamodelClassLoaderProvider implements IModuleClassLoaderProvider {

	@Override
	public ClassLoader getClassLoader() {
		return IMetamodelConfigurationPoint.class.getClassLoader();
	}

}
