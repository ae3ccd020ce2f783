package com.garvato.modelio.csdesigner.api;

import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;

import java.util.Map;

import org.modelio.api.modelio.model.event.IModelChangeHandler;
import org.modelio.api.modelio.model.event.IStatusChangeListener;

/**
 * A module session that keeps the model handlers it registered at start. It is the session the
 * module infrastructure drives (select, start, stop, unselect, upgrade).
 */
public interface ISessionWithHandler extends IMdacSession {
    IModelChangeHandler getModelChangeHandler();

    IModelChangeHandler getReverseModelChangeHandler();

    IStatusChangeListener getStatusChangeHandler();

    void upgrade(org.modelio.vbasic.version.Version oldVersion, Map<String, String> oldParameters) throws MdacException;

    /**
     * The infrastructure gives the old version in its own form: it is passed on as is.
     */
    @Override
    default void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
        upgrade(new org.modelio.vbasic.version.Version(oldVersion.getMajorVersion(), oldVersion.getMinorVersion(),
                oldVersion.getBuildVersion()), oldParameters);
    }
}
