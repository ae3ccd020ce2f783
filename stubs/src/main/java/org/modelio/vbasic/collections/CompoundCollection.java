/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.collections;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the host platform's CompoundCollection: a read only view over several collections, given
 * with {@link #addAll(Collection)}; it follows their later changes.
 * @param <T> the element type
 */
public class CompoundCollection<T> extends AbstractCollection<T> {
    private final List<Collection<? extends T>> parts = new ArrayList<>();

    /**
     * Adds a collection to the view (the collection is not copied).
     */
    @Override
    public boolean addAll(Collection<? extends T> c) {
        if (c == null || c.isEmpty() && c == Collections.emptyList()) {
            return false;
        }
        this.parts.add(c);
        return true;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            private int index;

            private Iterator<? extends T> current = Collections.emptyIterator();

            @Override
            public boolean hasNext() {
                while (!this.current.hasNext() && this.index < CompoundCollection.this.parts.size()) {
                    this.current = CompoundCollection.this.parts.get(this.index++).iterator();
                }
                return this.current.hasNext();
            }

            @Override
            public T next() {
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                return this.current.next();
            }
        };
    }

    @Override
    public int size() {
        int n = 0;
        for (Collection<? extends T> c : this.parts) {
            n += c.size();
        }
        return n;
    }
}
