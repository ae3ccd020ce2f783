package com.garvato.modelio.togafarchitect.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;

import java.util.Map;

/**
 * Session.
 */
public class TogafArchitectSession extends DefaultMdacSession {
    /**
     * Constructor.
     */
    public TogafArchitectSession(TogafArchitectMdac module) {
        super(module);
    }

    @Override
    public boolean start() throws MdacException {
        return super.start();
    }

    @Override
    public void stop() throws MdacException {
        super.stop();
    }

    /**
     * Installs the module.
     * @param modelioPath the modelio path
     * @param mdaPath the mda path
     * @return true if the session installation is a succes.
     * @throws MdacException exception
     */
    public static boolean install(String modelioPath, String mdaPath) throws MdacException {
        // The result is the default installer's result, returned unchanged.
        boolean session = DefaultMdacSession.install(modelioPath, mdaPath);

        return session;

    }

    @Override
    public boolean select() throws MdacException {
        return super.select();
    }

    /**
     * This is a no-op, so nothing is undone here when the module is deselected.
     */
    public void unselect() {

    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
        super.upgrade(oldVersion, oldParameters);
    }
}
