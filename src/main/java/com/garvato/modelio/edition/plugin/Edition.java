package com.garvato.modelio.edition.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Singleton holding the modeling session of the edition views. The session is set in
 * sessionOpened and released in sessionClosed.
 */
public class Edition implements ISessionListener {

    private static Edition _instance = null;

    private IModelingSession modelingSession;

    /**
     * Gets the singleton
     */
    public static Edition getInstance() {
        if (_instance == null) {
            _instance = new Edition();
        }
        return _instance;
    }

    /**
     * Returns the current session, or null outside a session.
     */
    public IModelingSession getSession() {
        return this.modelingSession;
    }

    @Override
    public void sessionClosed(IModelingSession session) {
        this.modelingSession = null;
    }

    @Override
    public void sessionOpened(IModelingSession session) {
        this.modelingSession = session;
    }

    /**
     * Singleton constructor
     */
    private Edition() {
        // do nothing
    }

}
