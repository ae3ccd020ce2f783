package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.modelio.Version;

import java.util.Map;

/**
 * Default module life cycle: every step succeeds and does nothing else.
 * Modules extend it and override the steps they need.
 */
public class DefaultMdacSession implements IMdacSession {

    /**
     * The module this session belongs to.
     */
    protected IMdac mdac;

    public DefaultMdacSession(IMdac mdac) {
        this.mdac = mdac;
    }

    /**
     * Default install: nothing to install.
     * @param modelioPath the project space path
     * @param mdaPath the module directory
     * @return true
     */
    public static boolean install(String modelioPath, String mdaPath) throws MdacException {
        return true;
    }

    @Override
    public boolean select() throws MdacException {
        return true;
    }

    @Override
    public boolean start() throws MdacException {
        return true;
    }

    @Override
    public void stop() throws MdacException {
    }

    @Override
    public void unselect() throws MdacException {
    }

    /**
     * Carries the parameter values of the replaced module over, for the parameters this module
     * still declares.
     */
    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
        if (oldParameters == null || this.mdac.getConfiguration() == null) {
            return;
        }
        Map<String, String> current = this.mdac.getConfiguration().getParameters();
        for (Map.Entry<String, String> entry : oldParameters.entrySet()) {
            if (current.containsKey(entry.getKey()) && entry.getValue() != null) {
                this.mdac.getConfiguration().setParameterValue(entry.getKey(), entry.getValue());
            }
        }
    }
}
