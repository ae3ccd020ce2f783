package com.garvato.modelio.internal.app.impl.events;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectListener;

/**
 * This interface manages and fires project events.
 *
 */
public interface IProjectService {
    /**
     * Add a session listener.
     * 
     * @param listener the listener.
     */
    public void addSessionListener(IProjectListener listener);

    /**
     * Remove a session listener.
     * 
     * @param listener the listener.
     */
    public void removeSessionListener(IProjectListener listener);

	/**
	 * Fire model opened event.
     * 
	 * @param session the session.
	 */
	void fireModelOpened(IModelingSession session);

	/**
	 * Fire model closed event.
     * 
	 * @param session the session.
	 */
	void fireModelClosed(IModelingSession session);

	/**
	 * Fire project opened event.
     * 
	 * @param project the project.
	 */
	void fireProjectOpened(IProject project);

	/**
	 * Fire project closed event.
     * 
	 * @param project the project.
	 */
	void fireProjectClosed(IProject project);
}
