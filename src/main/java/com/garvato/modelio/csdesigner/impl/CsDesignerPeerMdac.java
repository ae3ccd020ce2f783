/*
 * Peer for CsDesignerMdac that forwards configuration, description, name and version to the
 * wrapped module and exposes it through getMdac.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.csdesigner.api.ICsDesignerPeerMdac;

public class CsDesignerPeerMdac implements ICsDesignerPeerMdac {
    private CsDesignerMdac mdac;

    public CsDesignerPeerMdac(CsDesignerMdac mdac) {
        super();
        // Stored without a null check, so every delegating getter would throw NullPointerException
        // if it were null.
        this.mdac = mdac;
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return mdac.getConfiguration();
    }

    @Override
    public String getDescription() {
        return mdac.getDescription();
    }

    @Override
    public String getName() {
        return mdac.getName();
    }

    @Override
    public Version getVersion() {
        return mdac.getVersion();
    }

    /**
     * Package-private with an empty body; calling it has no effect.
     */
    void init() {

    }

    /**
     * Returns the MDAC which is linked with this peer module
     * 
     * @return the MDAC
     */
    public CsDesignerMdac getMdac() {
        return mdac;
    }

}
