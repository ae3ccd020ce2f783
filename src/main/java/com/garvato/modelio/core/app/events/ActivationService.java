package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

public class ActivationService implements IActivationService {

	/**
	 * Static, so every instance shares one list, and registration order decides which listener is
	 * asked first.
	 */
	private static List<IActivationListener> listeners = new ArrayList<IActivationListener>();

	/**
	 * Dispatch an element to activate
	 * 
	 * @param element
	 *            Element to activate
	 * @return true if the activation has occurred
	 * @see com.garvato.modelio.core.app.events.IActivationService#fireActivate
	 */
	@Override
	public boolean fireActivate(IElement element) {
		// Stops at the first listener that accepts, so later ones are not asked. Returns false
		// when none accepts or the list is empty.
		for (IActivationListener listener : listeners) {
			if (listener.activateElement(element)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void addActivationListener(IActivationListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeActivationListener(IActivationListener listener) {
		listeners.remove(listener);
	}

}
