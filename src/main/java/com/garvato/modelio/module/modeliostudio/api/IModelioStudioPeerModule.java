package com.garvato.modelio.module.modeliostudio.api;

import org.modelio.api.module.IPeerModule;

/**
 * Defines the methods provided by the Peer Module implementation.
 */
public interface IModelioStudioPeerModule extends IPeerModule {

    /**
     * Interface fields are implicitly static and final. The proxy factory matches stereotype owner
     * modules against this same string.
     */
    public static String MODULE_NAME = "ModelioStudio";

    /**
     * Generate a documentation with all stored informations
     * @param module the module package to document.
     */
    public void generateModuleDocumentation(org.modelio.metamodel.uml.statik.Package module);

}
