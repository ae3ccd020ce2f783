/*
 * Relays modeling-session open and close events to the shared DiagramEditorDeployment instance,
 * keeping no state itself, so each callback looks that instance up through getInstance().
 */
package com.garvato.modelio.diagram.editor.deployment.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

public class DiagramEditorDeploymentSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        // The closing session is handed over unchanged.
        DiagramEditorDeployment.getInstance().sessionClosed(modelingSession);

    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        DiagramEditorDeployment.getInstance().sessionOpened(modelingSession);
    }
}
