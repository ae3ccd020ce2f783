/*
 * Stand-in for the host platform: the live list of a many-valued feature of a model object in memory.
 */
package org.modelio.metamodel.mem;

import java.util.AbstractList;
import java.util.List;

/**
 * List view of one feature (of at most one object when the feature is one-valued): adding or removing an object also updates its opposite feature and its
 * composition owner, and goes to the store's journal.
 */
final class FeatureList extends AbstractList<Object> {
    private final ElementHandler h;

    private final String feature;

    FeatureList(ElementHandler h, String feature) {
        this.h = h;
        this.feature = feature;
    }

    private List<Object> raw() {
        return this.h.isManyFeature(this.feature) ? this.h.list(this.feature) : this.h.values(this.feature);
    }

    @Override
    public Object get(int index) {
        return raw().get(index);
    }

    @Override
    public int size() {
        return raw().size();
    }

    @Override
    public void add(int index, Object element) {
        if (element == null) {
            throw new NullPointerException("null in feature " + this.feature);
        }
        this.h.link(this.feature, element, index);
    }

    @Override
    public Object remove(int index) {
        Object o = raw().get(index);
        this.h.unlink(this.feature, o);
        return o;
    }

    @Override
    public Object set(int index, Object element) {
        Object old = remove(index);
        add(index, element);
        return old;
    }
}
