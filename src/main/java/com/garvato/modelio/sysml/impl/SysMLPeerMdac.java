package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Peer view of the SysML module, offered to the other modules: its identity and configuration,
 * forwarded to the module.
 */
public class SysMLPeerMdac implements IPeerMdac {

    private SysMLMdac mdac;

    public SysMLPeerMdac(SysMLMdac mdac) {
        this.mdac = mdac;
    }

    /**
     * The peer serves the module's own state only, so there is nothing to prepare once the module
     * is built.
     */
    public void init() {
        // nothing to prepare
    }

    @Override
    public String getName() {
        return this.mdac.getName();
    }

    @Override
    public String getDescription() {
        return this.mdac.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.mdac.getVersion();
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.mdac.getConfiguration();
    }
}
