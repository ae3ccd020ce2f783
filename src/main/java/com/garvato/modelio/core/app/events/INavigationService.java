package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * fireNavigate reaches all listeners in registration order and returns nothing, so listeners
 * cannot report whether they handled it.
 */
public interface INavigationService {

	/**
	 * Navigate to a model element
	 * 
	 * @param element
	 *            Element to navigate
	 */
	void fireNavigate(IElement element);

	/**
	 * Add a navigation listener
	 * 
	 * @param listener
	 */
	void addNavigationListener(INavigationListener listener);

	/**
	 * Remove a navigation listener
	 * 
	 * @param listener
	 */
	void removeNavigationListener(INavigationListener listener);

}
