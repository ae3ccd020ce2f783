package com.garvato.modelio.diagram.editor.deployment.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Singleton holding the modeling session of the deployment diagram editor. The session is set in
 * sessionOpened and released in sessionClosed.
 */
public class DiagramEditorDeployment implements ISessionListener {

    private static DiagramEditorDeployment _instance = null;

    private IModelingSession modelingSession;

    /**
     * Gets the singleton
     */
    public static DiagramEditorDeployment getInstance() {
        if (_instance == null) {
            _instance = new DiagramEditorDeployment();
        }
        return _instance;
    }

    /**
     * Returns the current session, or null outside a session.
     */
    public IModelingSession getModelingSession() {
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
    private DiagramEditorDeployment() {
        // do nothing
    }

}
