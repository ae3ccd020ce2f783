package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.MdacException;

/**
 * Life cycle of the SysML module: nothing to install; its profile comes with the module.
 */
public class SysMLSession extends DefaultMdacSession {

    public SysMLSession(IMdac mdac) {
        super(mdac);
    }

    public static boolean install(String modelioPath, String mdaPath) throws MdacException {
        return DefaultMdacSession.install(modelioPath, mdaPath);
    }
}
