/*
 * Declares the peer API, with the module name constant and documentation generation for a module
 * package.
 */
package com.garvato.modelio.module.studio.api;

import org.modelio.api.module.IPeerModule;

public interface IModelioStudioPeerModule extends IPeerModule {

	/**
	 * The module name.
	 */
	public static final String MODULE_NAME = "ModelioStudio";

	void generateModuleDocumentation(org.modelio.metamodel.uml.statik.Package module);
}
