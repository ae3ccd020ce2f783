package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.cxxdesigner.impl.properties.CxxPropertyPage;

/**
 * Main class of the CxxDesigner module (C++ code generation). The contextual commands come from
 * the module descriptor; this class holds the session, the peer, the property page and the model
 * component contributor.
 * <p>
 * INSTANCE is set by the session once the module has started (licence granted) and cleared when
 * it stops.
 */
public class CxxDesignerMdac extends AbstractJavaMdac {

    public static CxxDesignerMdac INSTANCE = null;

    private CxxDesignerPeerMdac peerMdac;

    private CxxDesignerSession session;

    private CxxRamcContributor ramcContributor = null;

    public CxxDesignerMdac(final IModelingSession modelingSession, final IModule model, final IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
        this.session = new CxxDesignerSession(this);
        this.peerMdac = new CxxDesignerPeerMdac(this);
        this.propertyPages.add(new CxxPropertyPage(this, "CxxPropertyPage", "C++", "res/bmp/cxx.png"));
    }

    /**
     * @return the started module, or null while it is not started.
     */
    public static CxxDesignerMdac getInstance() {
        return INSTANCE;
    }

    @Override
    public IPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }

    /**
     * Made on first call, since it reads the project space of the configuration.
     */
    @Override
    public IModelComponentContributor getModelComponentContributor() {
        if (this.ramcContributor == null) {
            this.ramcContributor = new CxxRamcContributor(this);
        }
        return this.ramcContributor;
    }

    @Override
    public String getMdacImage() {
        return "res/bmp/cxx.png";
    }
}
