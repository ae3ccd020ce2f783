package com.garvato.modelio.core.app.events;

import com.garvato.modelio.core.IModelingSession;

/**
 * A listener managed by {@link ISessionService} to be notified of session
 * related events, like open/close events.
 * 
 * @see ISessionService
 */
public interface ISessionListener {

	/**
	 * Notification that a session has been opened.
	 * 
	 * @param session
	 *            the new opened session
	 */
	public void sessionOpened(IModelingSession session);

	/**
	 * Notification that a session has been closed.
	 * 
	 * @param session
	 *            the previously opened session
	 */
	public void sessionClosed(IModelingSession session);
}
