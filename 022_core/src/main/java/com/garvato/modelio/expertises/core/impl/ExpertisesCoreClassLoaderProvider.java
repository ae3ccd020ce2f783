/*
 * Supplies one class loader to both the module infrastructure and the script engine, through a
 * single method that satisfies both interfaces.
 */
package com.garvato.modelio.expertises.core.impl;

import com.garvato.modelio.expertises.core.cp.IConfigurationPoint;

import org.modelio.mda.infra.service.IModuleClassLoaderProvider;
import org.modelio.script.engine.core.engine.IClassLoaderProvider;

public class ExpertisesCoreClassLoaderProvider implements IModuleClassLoaderProvider, IClassLoaderProvider {

	@Override
	public ClassLoader getClassLoader() {
		// Uses the loader that defined IConfigurationPoint.
		return IConfigurationPoint.class.getClassLoader();
	}

}
