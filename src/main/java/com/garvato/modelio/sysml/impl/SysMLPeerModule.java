/*
 * Shows the SysML module to other modules as a peer: name, description and version are read from
 * the module on each call, while the configuration is the one handed in when the peer was built.
 */
package com.garvato.modelio.sysml.impl;

import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Peer of the SysML module, as other modules see it.
 */
public class SysMLPeerModule implements IPeerModule {

    private final SysMLModule module;

    /**
     * SysMLModule passes its module context's peer configuration here; it is kept as given and
     * never re-read.
     */
    private final IModuleAPIConfiguration peerConfiguration;

    public SysMLPeerModule(SysMLModule module, IModuleAPIConfiguration peerConfiguration) {
        this.module = module;
        this.peerConfiguration = peerConfiguration;
    }

    @Override
    public IModuleAPIConfiguration getConfiguration() {
        return this.peerConfiguration;
    }

    @Override
    public String getDescription() {
        return this.module.getDescription();
    }

    @Override
    public String getName() {
        return this.module.getName();
    }

    @Override
    public Version getVersion() {
        return this.module.getVersion();
    }
}
