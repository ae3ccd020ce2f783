package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

/**
 * Cache between elements and model element adapters.
 */
public class ModelElementAdapterCache {

    /**
     * Cache of elements and their adapters.
     */
    private Map<IElement, ModelElementAdapter> cache;

    /**
     * Constructor.
     * Create the cache.
     */
    public ModelElementAdapterCache() {
        // A Hashtable rejects null keys and values with a NullPointerException, so an adapter
        // without an element must not be added; its methods are synchronized.
        cache = new Hashtable<>();
    }

    /**
     * Add an adapter in the cache.
     * Overwrite if an association already exists with the same element.
     */
    public void addAdapter(IElement key, ModelElementAdapter value) {
        cache.put(key, value);
    }

    /**
     * Clear the cache.
     */
    public void clear() {
        cache.clear();
    }

    /**
     * Get the adapter associated to an element (returns null if no association).
     */
    public ModelElementAdapter getAdapter(IElement key) {
        return cache.get(key);
    }

    /**
     * Get all adapters of the cache.
     */
    public Collection<ModelElementAdapter> getAdapters() {
        // The collection is a live view of the map, so later additions and removals show through
        // it.
        return cache.values();
    }

    /**
     * Remove adapter which wraps an element.
     */
    public void removeAdapter(IElement key) {
        cache.remove(key);
    }
}
