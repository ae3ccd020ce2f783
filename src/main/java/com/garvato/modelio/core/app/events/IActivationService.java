package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Listeners are asked one at a time, and the first to accept ends the dispatch, so at most one of
 * them acts.
 */
public interface IActivationService {

	/**
	 * Fire the activation event
	 * 
	 * @param element
	 *            element of the event to activate
	 * @return true if the activation has occurred
	 */
	boolean fireActivate(IElement element);

	/**
	 * Add an activation listener
	 * 
	 * @param listener
	 */
	void addActivationListener(IActivationListener listener);

	/**
	 * Remove an activation listener
	 * 
	 * @param listener
	 */
	void removeActivationListener(IActivationListener listener);

}
