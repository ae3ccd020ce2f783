package com.garvato.documentpublisher.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;

import java.io.File;

/**
 * Stands in for the session of the DocumentPublisher module (not in this repository): started, it
 * makes the template folders res/templates/&lt;lang&gt;/ in the module resources, into which other
 * modules deploy their templates.
 */
public class DocumentPublisherSession extends DefaultMdacSession {
    /** The languages of the template folders. */
    static final String[] LANGUAGES = { "en", "fr" };

    public DocumentPublisherSession(final DocumentPublisherMdac mdac) {
        super(mdac);
    }

    @Override
    public boolean start() throws MdacException {
        for (String lang : LANGUAGES) {
            new File(this.mdac.getConfiguration().getModuleResourcesPath(), "res/templates/" + lang).mkdirs();
        }
        return super.start();
    }
}
