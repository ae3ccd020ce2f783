/*
 * Hands the platform the class loader that loaded this plug-in's activator class, ApiExtCom.
 */
package com.garvato.modelio.api.plugin;

import org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider;

/**
 * Provider of this plug-in's class loader.
 * 
 */
public class ApiComClassLoaderProvider implements
		IModuleClassLoaderProvider {

	@Override
	public ClassLoader getClassLoader() {
		// Any class of this bundle would serve; the activator is simply one known to be here.
		return ApiExtCom.class.getClassLoader();
	}

}
