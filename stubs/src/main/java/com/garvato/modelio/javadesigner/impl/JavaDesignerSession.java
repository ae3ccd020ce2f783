package com.garvato.modelio.javadesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;

/**
 * Stands in for the session of the JavaDesigner module (not in this repository): installed and
 * started as any module, with nothing of its own to do.
 */
public class JavaDesignerSession extends DefaultMdacSession {

    public JavaDesignerSession(final JavaDesignerMdac mdac) {
        super(mdac);
    }
}
