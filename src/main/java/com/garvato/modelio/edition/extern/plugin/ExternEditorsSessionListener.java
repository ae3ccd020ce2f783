/*
 * Forwards session open and close events to the ExternEditors singleton, so any listener instance
 * drives the same shared per-session state.
 */
package com.garvato.modelio.edition.extern.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

public class ExternEditorsSessionListener implements ISessionListener {

	public ExternEditorsSessionListener() {
	}

	@Override
	public void sessionClosed(IModelingSession modelingSession) {
		ExternEditors.getInstance().sessionClosed(modelingSession);
	}

	@Override
	public void sessionOpened(IModelingSession modelingSession) {
		ExternEditors.getInstance().sessionOpened(modelingSession);
	}
}
