/*
 * Forwards each session open and close event to the ModelingWizard singleton, which keeps the open
 * session and creates diagram styles from bundled style files on open.
 */
package com.garvato.modelio.modelingwizard.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

public class ModelingWizardSessionListener implements ISessionListener {

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        // The singleton clears its stored session whatever session is passed in.
        ModelingWizard.getInstance().sessionClosed(modelingSession);

    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        ModelingWizard.getInstance().sessionOpened(modelingSession);

    }

}
