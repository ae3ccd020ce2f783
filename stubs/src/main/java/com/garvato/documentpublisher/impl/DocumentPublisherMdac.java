package com.garvato.documentpublisher.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * Stands in for the DocumentPublisher module (not in this repository): its session makes the
 * template folders other modules deploy their templates into, its peer installs templates and
 * writes documents. It has no commands of its own.
 */
public class DocumentPublisherMdac extends AbstractJavaMdac {
    private final DocumentPublisherPeerMdac peerMdac = new DocumentPublisherPeerMdac(this);

    private final IMdacSession session = new DocumentPublisherSession(this);

    public DocumentPublisherMdac(final IModelingSession modelingSession, final IModule model, final IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
    }

    @Override
    public DocumentPublisherPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    @Override
    public IMdacSession getSession() {
        return this.session;
    }
}
