package com.garvato.modelio.platform.expertises.core.impl;

import com.garvato.modelio.platform.expertises.core.cp.IConfigurationPoint;

import org.modelio.platform.mda.infra.service.IModuleClassLoaderProvider;
import org.modelio.platform.script.engine.core.engine.IClassLoaderProvider;

/**
 * Class loader provider, giving access to the class loader of the expertises
 * core classes.
 *
 */
public class ExpertisesCoreClassLoaderProvider implements IModuleClassLoaderProvider, IClassLoaderProvider {

	@Override
	public ClassLoader getClassLoader() {
		// Returns the loader that defines the expertises core API, so clients resolve these types
		// from that loader.
		return IConfigurationPoint.class.getClassLoader();
	}

}
