/*
 * Main class of the demo module, created through the three-argument constructor, which hands
 * everything to AbstractJavaMdac. Each instance owns one DemoSession created with it, which
 * getSession returns. It also owns a peer whose four getters forward to the mdac itself.
 */
package com.garvato.modelio.mdainfra.testmodule;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Main class of the module archived by the deployment test.
 */
public class DemoMdac extends AbstractJavaMdac {

    /**
     * Field initializers run after the super constructor returns, so the session receives a fully
     * initialized mdac.
     */
    private final DemoSession session = new DemoSession(this);

    /**
     * This anonymous class compiles to DemoMdac$1, which must be packed with DemoMdac into any jar
     * the module loads from.
     */
    private final IPeerMdac peer = new IPeerMdac() {
        @Override
        public String getName() {
            return DemoMdac.this.getName();
        }

        @Override
        public String getDescription() {
            return DemoMdac.this.getDescription();
        }

        @Override
        public Version getVersion() {
            return DemoMdac.this.getVersion();
        }

        @Override
        public IMdacConfiguration getConfiguration() {
            return DemoMdac.this.getConfiguration();
        }
    };

    public DemoMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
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
