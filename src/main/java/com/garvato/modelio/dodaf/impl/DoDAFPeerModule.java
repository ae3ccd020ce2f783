package com.garvato.modelio.dodaf.impl;

import com.garvato.modelio.dodaf.api.IDoDAFPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * This class describes the module's peer API.
 */
public class DoDAFPeerModule implements IDoDAFPeerModule {

    private IModuleAPIConfiguration peerConfiguration;

    /**
     * Name, description and version are read from the module on every call, not copied here, so
     * they always match the module's current values.
     */
    private DoDAFModule module;

    /**
     * Init. the peer module.
     *
     * @param module
     *            the module
     * @param peerConfiguration
     *            the peer module configuration.
     */
    public DoDAFPeerModule(DoDAFModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        // The configuration is returned exactly as given by getConfiguration().
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    public Version getVersion() {
        return this.module.getVersion();
    }
}
