package com.garvato.modelio.javadesigner.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Stands in for the JavaDesigner module (not in this repository): its module archive declares the
 * Java profile that the Hibernate Designer's Java mapping sets, and its peer writes the Java
 * sources the other modules ask for. It has no commands of its own.
 */
public class JavaDesignerMdac extends AbstractJavaMdac {
    private final JavaDesignerPeerMdac peerMdac = new JavaDesignerPeerMdac(this);

    private final IMdacSession session = new JavaDesignerSession(this);

    public JavaDesignerMdac(final IModelingSession modelingSession, final IModule model, final IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
    }

    @Override
    public JavaDesignerPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }
}
