package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * ObList class. It implements a list of M2Object with getters and selectors methods.
 */
public class ObList<E extends IElement> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs an empty list with an initial capacity of ten.
     */
    public ObList() {
        super();
    }

    /**
     * 
     * Constructs an empty list with the specified initial capacity.
     * 
     * @param initialCapacity the initial capacity of the list
     * @exception IllegalArgumentException if the specified initial capacity is negative
     */
    public ObList(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Constructs a list containing the elements of the specified collection
     * @param c the collection whose elements are to be placed into this list.
     */
    public ObList(Collection<E> c) {
        // ArrayList copies the collection without calling add, so the throwing overrides below do
        // not interfere.
        super(c);
    }

    /**
     * Constructs a list containing the elements of the specified array
     * @param c the array whose elements are to be placed into this list.
     */
    @SuppressWarnings("unchecked")
    public ObList(IElement[] c) {
        // Elements go in through super.add because this class's own add throws. A null array
        // throws NullPointerException at c.length.
        super(c.length);
        for (IElement e:c) {
            super.add((E) e);
        }
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param o e
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean add(E o) {
        // The add and remove families, set, clear and retainAll all throw, so the list is filled
        // only by its constructors. Callers change model links through the owning element's add
        // and remove methods.
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param index index
     * @param o e
     * @throws UnsupportedOperationException
     */
    @Override
    public void add(int index, E o) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param c  c
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param index  index
     * @param c  c
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public synchronized boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @throws UnsupportedOperationException
     */
    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    /**
     * Applies the given {@link IMetamodelVisitor} to our elements
     * @param visitor to apply.
     * @return result of the mapping.
     */
    public List<Object> map(IMetamodelVisitor visitor) {
        // The result is a plain mutable ArrayList with one entry per element, in list order. A
        // null returned by accept is kept, so the sizes always match.
        List<Object> mapped = new ArrayList<Object>(this.size());

        for (IElement e:this) {
            mapped.add(e.accept(visitor));
        }
        return mapped;
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param index index
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public E remove(int index) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param o object
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param c collection
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param c  collection
     * @return nothing
     * @throws UnsupportedOperationException
     */
    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    /**
     * Retrieves a subset of elements in this list according to a given criteria.<br/>
     * The filtering criteria are expressed in a filter instance.
     * @param filter to select desired elements.
     * @return a sublist containing the selected elements.
     */
    public ObList<E> select(IObListFilter filter) {
        // Matches are gathered in a plain ArrayList first, because adding to an ObList would
        // throw. The copy constructor then fills the result.
        List<E> selected = new ArrayList<>();

        for (E e:this) {
            if (filter.select(e)) {
                selected.add(e);
            }
        }

        // A new list is returned and this one is untouched. No match gives an empty ObList.
        return new ObList<>(selected);
    }

    /**
     * Retrieves the subset of elements of this list whose type is assignable to the given class.<br/>
     * Thus, returned list is an up-cast of this list, the given class is the class of this specific subset.
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the list containing the elements whose class is assignable to the type
     */
    public <T extends E> ObList<T> select(java.lang.Class<T> classFilter) {
        List<T> selected = new ArrayList<>(this.size());

        for (E e:this) {
            // Subtypes are kept too, unlike ClassFilter's default exact match, and the cast cannot
            // fail after this test. Example: an element whose class implements IActor is kept when
            // filtering by IGeneralClass, since IActor extends it.
            if (classFilter.isAssignableFrom(e.getClass()))
                selected.add(classFilter.cast(e));
        }

        return new ObList<>(selected);
    }

    /**
    * Forbidden operation on this list.
    * 
    * @param index  index
    * @param element  e
    * @return nothing
    * @throws UnsupportedOperationException
    */
    @Override
    public E set(int index,E element) {
        throw new UnsupportedOperationException();
    }

    /**
     * Forbidden operation on this list.
     * 
     * @param fromIndex low endpoint (inclusive) of the subList.
     * @param toIndex high endpoint (exclusive) of the subList.
     */
    @Override
    protected synchronized void removeRange(int fromIndex, int toIndex) {
        // ArrayList routes range removal, such as subList(...).clear(), through here, so that
        // throws as well.
        throw new UnsupportedOperationException();
    }
}
