package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Unlike activation, every registered listener is called for each navigation, and none can stop
 * the others.
 */
public interface INavigationListener {
	/**
	 * Navigate to a model element
	 * 
	 * @param element
	 *            element of the event to navigate
	 */
	void navigateTo(IElement element);

}
