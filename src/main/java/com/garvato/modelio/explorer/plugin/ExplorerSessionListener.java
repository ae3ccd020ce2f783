package com.garvato.modelio.explorer.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Contributed to the "org.modelio.session" extension point: forwards each modeling session open
 * and close event to the single shared Explorer instance.
 */
public class ExplorerSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        Explorer.getInstance().sessionClosed(modelingSession);
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        Explorer.getInstance().sessionOpened(modelingSession);
    }
}
