package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * This class uses a synchronized hashtable to store and access ModelElementAdapters
 */
public class ModelElementAdapterCache {

	/**
	 * Hashtable synchronizes each call and throws NullPointerException on a null key or value, so
	 * callers must pass a non-null element and adapter.
	 */
	private Map<IElement, ModelElementAdapter> cache = new Hashtable<IElement, ModelElementAdapter>();

	/**
	 * Adds an adapter and associated IElement to the cache.
	 * @param key the IElement.
	 * @param value the adapter matching the IElement.
	 */
	public void addAdapter(IElement key, ModelElementAdapter value) {
		cache.put(key, value);
	}

	/** Clears the cache. */
	public void clear() {
		cache.clear();
	}

	/**
	 * Gets an adapter by its IElement.
	 * @param key the IElement.
	 * @return adapter or {@code null} if the IElement is not in the
	 *         cache.
	 */
	public ModelElementAdapter getAdapter(IElement key) {
		return cache.get(key);
	}

	/**
	 * Gets the collection of adapters in this cache.
	 * @return a collection of {@code ModelElementAdapter}.
	 */
	public Collection<ModelElementAdapter> getAdapters() {
		// This is a live view, so later adds, removes and clear show through it.
		return cache.values();
	}

	/**
	 * Removes an adapter from this cache.
	 * @param key the IElement.
	 */
	public void removeAdapter(IElement key) {
		cache.remove(key);
	}
}
