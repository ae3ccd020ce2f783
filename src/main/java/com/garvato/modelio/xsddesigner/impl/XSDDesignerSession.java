package com.garvato.modelio.xsddesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;

/**
 * Life cycle of the XSDDesigner module: nothing to install; its resources are reachable once the
 * module is selected.
 */
public class XSDDesignerSession extends DefaultMdacSession {

    public XSDDesignerSession(IMdac mdac) {
        super(mdac);
    }

    public static boolean install(String modelioPath, String mdaPath) throws MdacException {
        return DefaultMdacSession.install(modelioPath, mdaPath);
    }
}
