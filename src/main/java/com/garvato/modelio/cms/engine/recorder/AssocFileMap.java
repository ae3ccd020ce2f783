/*
 * Stores one value per pair of an element reference and a string key, as a map from MRef to an
 * inner map from key to value. put creates an inner map the first time a ref is seen, and both
 * remove methods drop that inner map as soon as it becomes empty. dump walks every (ref, key,
 * value) triple through a Handler callback, and both getSnapshot and the copy constructor are
 * built on that walk.
 */
package com.garvato.modelio.cms.engine.recorder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A special map of values which are associated to (*related*, *key*) entries, ie:
 * 
 * *(related, key) -> value*
 * 
 */
class AssocFileMap<V> {

    public interface Handler<V> {
        void handle(MRef ref, String key, V file);
    }

    public static class AEntry<V> {
        private String key;
        private V value;
        private MRef ref;

        public MRef getRef() {
            return this.ref;
        }

        public String getKey() {
            return this.key;
        }

        public V getValue() {
            return this.value;
        }

        public AEntry(MRef ref, String key, V value) {
            this.ref = ref;
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Outer level is keyed by element reference; each inner HashMap maps a key to its value for
     * that element.
     */
    private final Map<MRef, Map<String, V>> map = new HashMap<>();

    public V get(MRef ref, String key) {
        final Map<String, V> inner = this.map.get(ref);
        if (inner != null) {
            return inner.get(key);
        }
        return null;
    }

    /**
     * Returns the stored inner map itself, not a copy, so changes made through it change this map;
     * null when the ref has no entries.
     */
    public Map<String, V> getAll(MRef ref) {
        return this.map.get(ref);
    }

    /**
     * Unlike getAll, there is no null check here: a ref with no entries makes this throw
     * NullPointerException.
     */
    public Collection<V> getFiles(MRef ref) {
        return this.map.get(ref).values();
    }

    public void put(MRef ref, String key, V value) {
        Map<String, V> inner = this.map.get(ref);
        if (inner == null) {
            inner = new HashMap<>();
            this.map.put(ref, inner);
        }
        inner.put(key, value);
    }

    /**
     * Example: after only put(r, "a", x), remove(r, "a") returns x and also removes r, so
     * getAll(r) then returns null.
     */
    public V remove(MRef ref, String key) {
        final Map<String, V> inner = this.map.get(ref);
        if (inner != null) {
            final V ret = inner.remove(key);
            if (inner.isEmpty()) {
                this.map.remove(ref);
            }
            return ret;
        }
        return null;
    }

    /**
     * Returns the removed inner map, or null when the ref had no entries.
     */
    public Map<String, V> removeAll(MRef ref) {
        return this.map.remove(ref);
    }

    /**
     * A handler may replace the value of an existing key, but adding or removing entries during
     * the walk is a structural HashMap change and throws ConcurrentModificationException.
     */
    public void dump(Handler<V> handler) {
        for (final Map.Entry<MRef, Map<String, V>> entry : this.map.entrySet()) {
            final MRef ref = entry.getKey();
            final Map<String, V> values = entry.getValue();
            for (final Map.Entry<String, V> valueEntry : values.entrySet()) {
                handler.handle(ref, valueEntry.getKey(), valueEntry.getValue());
            }
        }
    }

    /**
     * Removes the entry only when the stored value equals the given one; value must not be null
     * because equals is called on it.
     */
    public boolean remove(MRef ref, String key, V value) {
        final Map<String, V> inner = this.map.get(ref);
        if (inner != null) {
            // When the key is absent, inner.get yields null and equals returns false, so nothing
            // is removed.
            if (value.equals(inner.get(key))) {
                final V ret = inner.remove(key);
                if (inner.isEmpty()) {
                    this.map.remove(ref);
                }
                if (ret != null) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + this.map;
    }

    /**
     * The returned list does not change when this map changes later, but its entries hold the same
     * value objects.
     */
    Collection<AEntry<V>> getSnapshot() {
        final Collection<AEntry<V>> ret = new ArrayList<>();
        dump(new Handler<V>() {
            @Override
            public void handle(MRef ref, String key, V val) {
                ret.add(new AEntry<>(ref, key, val));
            }
        });
        return ret;
    }

    public AssocFileMap() {
    }

    /**
     * Fills fresh inner maps from the other map; the value objects are shared, not copied.
     */
    public AssocFileMap(final AssocFileMap<V> other) {
        final Handler<V> copyHandler = new Handler<V>() {
            @Override
            public void handle(MRef ref, String key, V val) {
                put(ref, key, val);
            }

        };

        other.dump(copyHandler);
    }
}
