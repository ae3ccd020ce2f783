package com.garvato.modelio.mdainfra.mdacs.core;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Module with no Java class of its own, such as the "LocalModule" that holds the user's UML
 * extensions: it has the default life cycle, and its peer gives only its identity.
 */
public class FakeModule extends AbstractJavaMdac {

    private final IMdacSession session = new DefaultMdacSession(this);

    private final IPeerMdac peer = new IPeerMdac() {
        @Override
        public String getName() {
            return FakeModule.this.getName();
        }

        @Override
        public String getDescription() {
            return FakeModule.this.getDescription();
        }

        @Override
        public Version getVersion() {
            return FakeModule.this.getVersion();
        }

        @Override
        public IMdacConfiguration getConfiguration() {
            return FakeModule.this.getConfiguration();
        }
    };

    public FakeModule(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
    }

    @Override
    public IPeerMdac getPeerMdac() {
        return this.peer;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }
}
