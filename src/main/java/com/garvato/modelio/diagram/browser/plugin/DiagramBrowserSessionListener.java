package com.garvato.modelio.diagram.browser.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Contributed to the "org.modelio.session" extension point: forwards each modeling session open
 * and close event to the single shared DiagramBrowser instance.
 */
public class DiagramBrowserSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        DiagramBrowser.getInstance().sessionClosed();
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        DiagramBrowser.getInstance().sessionOpened(modelingSession);
    }
}
