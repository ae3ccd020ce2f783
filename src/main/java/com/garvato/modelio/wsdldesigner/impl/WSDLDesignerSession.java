package com.garvato.modelio.wsdldesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;

import java.util.Map;

/**
 * Module session. It adds no behaviour of its own except setting the module in ResourcesManager
 * when the session starts.
 */
public class WSDLDesignerSession extends DefaultMdacSession {

    /**
     * Optional constructor.
     * @param mdac the mdac depending on this session.
     */
    public WSDLDesignerSession(WSDLDesignerMdac mdac) {
        super(mdac);
    }

    /**
     * Optional install method.
     * @param objingPath path of Modelio
     * @param mdaplugsPath path of the mdac plugins directory
     * @return true if install is ok, false else.
     */
    public static boolean install(String objingPath, String mdaplugsPath) throws MdacException {
        // Delegates directly to the base class installer.
        return DefaultMdacSession.install(objingPath, mdaplugsPath);
    }

    @Override
    public boolean select() throws MdacException {
        return super.select();
    }

    @Override
    public boolean start() throws MdacException {
         // Also set in WSDLDesignerMdac.init(). Setting it here as well makes sure
         // ResourcesManager holds this module when the session starts, whichever of the two runs
         // first.
         ResourcesManager.instance().setJMDAC(this.mdac);
        return super.start();
    }

    @Override
    public void stop() throws MdacException {
        super.stop();
    }

    /**
     * Unlike the other overrides, this one does not call the superclass method.
     */
    public void unselect() {
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
        super.upgrade(oldVersion, oldParameters);
    }

}
