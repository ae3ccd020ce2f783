package com.garvato.modelio.core.app.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.HashMap;
import java.util.Map;

/**
 * SelectionService allow to manage multiple selection navigation
 * links through a dictionary. This service provides an internal
 * counter for every listener which register itself, 
 * It will be maintained like:
 * [{key},{listener}]
 *
 */
@Deprecated
class SelectionService {
	
	/**
	 * Keys are the values returned by addSelectionServiceListener, so the same listener registered
	 * twice gets two keys.
	 */
	private static Map<Integer, ISelectionServiceListener> listeners = new HashMap<Integer, ISelectionServiceListener>();
	/**
	 * Next key to hand out. It starts at 0 and only grows, so removed keys are not reused.
	 */
	private static int counter = 0;
	
	public static void fireSelection(int key, IElement[] elements) {
		// The key must be registered: an unknown or removed key yields null, and the next line
		// throws NullPointerException.
		ISelectionServiceListener listener = listeners.get(key);
		listener.fireSelectionChanged(elements);
	}
	
	
	/**
	 * Add new listener into the dictionary
	 * Increment the key counter and return the current value
	 * which will be used to identify the listener registration
	 * for unregister.
	 * @param listener
	 * @return the listener registration identifier
	 */
	public static int addSelectionServiceListener (ISelectionServiceListener listener) {
		// The first registration gets 0, the next 1, and so on.
		int key = counter;
		listeners.put(counter, listener);
		counter ++;
		return key;
	}
	
	
	/**
	 * This function should be used to unregister listener
	 * @param key is the listener registration identifier
	 */
	public static void removeSelectionServiceListener(int key) {
		// Unknown keys are ignored.
		listeners.remove(Integer.valueOf(key));
	}
	
}
