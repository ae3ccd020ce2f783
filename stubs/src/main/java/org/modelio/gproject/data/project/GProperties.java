/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Named string properties, each with the scope it is defined in. Kept in insertion order.
 */
public class GProperties {
    /** One property. */
    public static class Entry {
        private final String name;

        private String value;

        private DefinitionScope scope;

        public Entry(String name, String value, DefinitionScope scope) {
            this.name = name;
            this.value = value;
            this.scope = scope;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }

        public DefinitionScope getScope() {
            return this.scope;
        }

        @Override
        public String toString() {
            return this.name + "=" + this.value + " (" + this.scope + ")";
        }
    }

    private final List<Entry> entries = new ArrayList<>();

    public GProperties() {
    }

    /**
     * Copy constructor.
     */
    public GProperties(GProperties other) {
        if (other != null) {
            for (Entry e : other.entries) {
                this.entries.add(new Entry(e.name, e.value, e.scope));
            }
        }
    }

    /**
     * @return the property entry, null if none
     */
    public Entry getProperty(String name) {
        for (Entry e : this.entries) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    /**
     * @return the property value, null if none
     */
    public String getValue(String name) {
        Entry e = getProperty(name);
        return e == null ? null : e.value;
    }

    /**
     * @return the value, or the default one if the property is not defined
     */
    public String getValue(String name, String defaultValue) {
        Entry e = getProperty(name);
        return e == null ? defaultValue : e.value;
    }

    /**
     * Sets a property; a null value removes it.
     */
    public void setProperty(String name, String value, DefinitionScope scope) {
        Entry e = getProperty(name);
        if (value == null) {
            this.entries.remove(e);
        } else if (e == null) {
            this.entries.add(new Entry(name, value, scope));
        } else {
            e.value = value;
            e.scope = scope;
        }
    }

    public void removeProperty(String name) {
        this.entries.remove(getProperty(name));
    }

    /**
     * @return the property names
     */
    public Set<String> keys() {
        Set<String> ret = new LinkedHashSet<>();
        for (Entry e : this.entries) {
            ret.add(e.name);
        }
        return ret;
    }

    /**
     * @return the live entries: removing one through the collection removes the property
     */
    public Collection<Entry> entries() {
        return this.entries;
    }
}
