package com.garvato.modelio.edition.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Forwards session events to the Edition singleton, which holds the session.
 */
public class EditionSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        Edition.getInstance().sessionClosed(modelingSession);
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        Edition.getInstance().sessionOpened(modelingSession);
    }
}
