/*
 * Contract for registering session listeners and broadcasting session open and close notifications
 * to them.
 */
package com.garvato.modelio.core.app.events;

import com.garvato.modelio.core.IModelingSession;

public interface ISessionService {

	public void addSessionListener(ISessionListener listener);

	public void removeSessionListener(ISessionListener listener);

	public void fireSessionOpened(IModelingSession session);

	public void fireSessionClosed(IModelingSession session);

}
