package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Module with no Java class of its own, such as the "LocalModule" that holds the user's UML
 * extensions: it has the default life cycle and no peer.
 */
public class FakeModule extends AbstractJavaMdac {

    private final IMdacSession session = new DefaultMdacSession(this);

    public FakeModule(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
    }

    @Override
    public IPeerMdac getPeerMdac() {
        return null;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }
}
