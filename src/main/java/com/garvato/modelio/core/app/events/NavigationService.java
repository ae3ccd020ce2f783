/*
 * Broadcasts navigation requests to every registered listener. The listener list is static, so all
 * instances share the same registrations.
 */
package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

public class NavigationService implements INavigationService {

	private static List<INavigationListener> listeners = new ArrayList<INavigationListener>();
	private static int counter = 0;

	/**
	 * Dispatch an element to navigate
	 * 
	 * @param element
	 *            Element to navigate
	 * @see com.garvato.modelio.core.app.events.INavigationService#fireNavigate
	 */
	@Override
	public void fireNavigate(IElement element) {
		// Every listener is called, whatever the others do. A listener that registers or
		// unregisters during this loop makes the ArrayList iterator throw
		// ConcurrentModificationException.
		for (INavigationListener listener : listeners) {
			listener.navigateTo(element);
		}
	}

	@Override
	public void addNavigationListener(INavigationListener listener) {
		listeners.add(listener);
		counter += 1;
	}

	@Override
	public void removeNavigationListener(INavigationListener listener) {
		listeners.remove(listener);
		counter -= 1;
	}

}
