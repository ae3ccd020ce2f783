package com.garvato.modelio.mda.explorer.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Contributed to the "org.modelio.session" extension point: forwards each modeling session open
 * and close event to the single shared MdaExplorer instance, as the Activator does when the plug-in
 * runs as a bundle of its own.
 */
public class MdaExplorerSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        MdaExplorer.getInstance().sessionClosed(modelingSession);
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        MdaExplorer.getInstance().sessionOpened(modelingSession);
    }
}
