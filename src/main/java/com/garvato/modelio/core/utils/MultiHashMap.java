package com.garvato.modelio.core.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A {@link HashMap} based Multi-map.
 * <p>
 * This is equivalent to calling: <code>Map&lt;K, List&lt;V&gt;&gt; map = new
 * HashMap&lt;K, List&lt;V&gt;&gt;()</code>
 * <P>
 * 
 * @param <K>
 *            the type of keys maintained by this map.
 * @param <V>
 *            the type of mapped values.
 */
public class MultiHashMap<K, V> extends HashMap<K, List<V>> {

    /**
     * Serial version UUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * An empty {@link List}.
     */
    private final List<V> empty = new ArrayList<V>(0);

    /**
     * Check if a given object is contained in values.
     * 
     * @param value
     *            the object to found.
     * @return <code>true</code> if value is contained in one of the values,
     *         <code>false</code> otherwise.
     */
    public boolean contains(V value) {

        // Scans the list of every key, so the cost grows with the total number of values, and a
        // match under any key counts.
        for (List<V> list : values()) {
            if (list.contains(value)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Adds a value to a key.
     * 
     * @param key
     *            the key.
     * @param value
     *            the value to add.
     * @return <code>true</code> if the value has been added, <code>false</code>
     *         otherwise.
     */
    public boolean putValue(K key, V value) {

        // A missing key gets a new list stored under it before the duplicate check, so the key is
        // present after this call.
        List<V> vals = get(key);
        if (vals == null) {
            vals = new ArrayList<V>(2);
            put(key, vals);
        }

        // Values under one key stay unique: adding an existing value leaves the list unchanged and
        // returns false.
        if (vals.contains(value)) {
            return false;
        }
        vals.add(value);
        return true;
    }

    /**
     * Removes a value from a key.
     * 
     * @param key
     *            the key.
     * @param value
     *            the value to remove.
     * @return <code>true</code> if the value has been removed, <code>false</code>
     *         otherwise.
     */
    @Override
    public boolean remove(Object key, Object value) {

        List<V> vals = get(key);
        if (vals == null)
            return false;
        else {
            // Only the value is removed; a key whose list becomes empty stays in the map.
            return vals.remove(value);
        }
    }

    /**
     * Returns a list of value for a given key.
     * 
     * @param key
     *            the key.
     * @return The list of values or an empty list if the key is not found.
     */
    public List<V> getList(K key) {
        List<V> ret = super.get(key);
        if (ret == null) {
            // The same list instance is returned for every missing key and is not stored in the
            // map, so callers must not add to it.
            return empty;
        }
        return ret;
    }

}
