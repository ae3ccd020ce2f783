package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Returning true stops the service from offering the element to further listeners.
 */
public interface IActivationListener {
	/**
	 * Fire the activation event
	 * 
	 * @param element
	 *            element of the event to activate
	 * @return true if the event has been activated
	 */
	boolean activateElement(IElement element);

}
