/*
 * Peer facade that holds no state beyond its owning module and forwards each accessor, including
 * configuration, name, description and version, to it.
 */
package com.garvato.modelio.togafarchitect.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.togafarchitect.api.ITogafArchitectPeerMdac;

/**
 * module.
 */
public class TogafArchitectPeerMdac implements ITogafArchitectPeerMdac {
    private TogafArchitectMdac module = null;

    /**
     * Constructor.
     * @param module the module
     */
    public TogafArchitectPeerMdac(TogafArchitectMdac module) {
        this.module = module;
    }

    /**
     * Called from the module constructor right after creation; it has no body, so the peer needs
     * no setup.
     */
    void init() {

    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.module.getConfiguration();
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
