/*
 * Presents one named dependency of a model element as an IList and keeps no elements itself. Every
 * read and write is forwarded to a Meta built from the owner and keyed by the dependency name, and
 * the size is asked for again on each call. Index-based operations check their index against the
 * current size before forwarding. The bulk operations are built from the single-element ones. Both
 * iterators walk the list by index through get, so they return elements in dependency order.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IList;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.IObListFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ObList2<E extends IElement> implements IList<E> {

    /**
     * Gateway to the owner's dependencies; depName selects the dependency that every call targets.
     */
    private Meta meta;
    private String depName;
    /**
     * Iterators copy this value when they are created and compare it before each step, throwing
     * ConcurrentModificationException on a mismatch.
     */
    private transient int modCount = 0;

    public ObList2(IElement owner, String dependencyName) {
        this.meta = new Meta(owner);
        this.depName = dependencyName;
    }

    @Override
    public boolean add(E e) {
        // Appends at the end of the dependency and reports a change, as List.add requires.
        meta.appendToDependency(depName, e);
        return true;
    }

    @Override
    public void add(int index, E e) {
        // The index may equal size, which appends.
        rangeCheckForAdd(index);
        meta.insertInDependency(depName, index, e);
    }

    @Override
    public boolean addAll(Collection<? extends E> arg0) {
        for (IElement e : arg0) {
            this.add((E)e);
        }
        // Returns true whenever the argument is non-empty, without checking what each add did to
        // the model.
        return arg0.size() > 0;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> arg1) {
        rangeCheckForAdd(index);
        // Each element goes to the next position, so the argument's order is kept: inserting [a,
        // b] at index 2 puts a at 2 and b at 3.
        int i = index;
        for (IElement e : arg1) {
            this.add(i++, (E)e);
        }
        return arg1.size() > 0;
    }

    @Override
    public void clear() {
        meta.removeAllDependencyElements(depName);
    }

    @Override
    public boolean contains(Object o) {
        return indexOf(o) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> arg0) {
        for (Object e : arg0) {
            if (! this.contains(e)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public E get(int index) {
        rangeCheck(index);
        return (E)meta.getDependencyElement(depName, index);
    }

    @Override
    public int indexOf(Object o) {
        // A null argument or one that is not an IElement cannot be present, so -1 is returned
        // without querying the model.
        if (o instanceof IElement) {
            return meta.indexOfDependencyElement(depName, (IElement)o);
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new ObList2Iterator<>();
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o instanceof IElement) {
            return meta.lastIndexOfDependencyElement(depName,(IElement)o);
        }
        return -1;
    }

    @Override
    public ListIterator<E> listIterator() {
        return new ObList2ListIterator<>(0);
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        rangeCheckForAdd(index);
        return new ObList2ListIterator<>(index);
    }

    @Override
    public E remove(int index) {
        rangeCheck(index);
        return (E)meta.removeFromDependency(depName, index);
    }

    @Override
    public boolean remove(Object o) {
        // Checking contains first lets an absent or non-IElement argument return false without
        // touching the model.
        if (o instanceof IElement && this.contains(o)) {
            meta.removeFromDependency(depName, (IElement)o);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection<?> arg0) {
        boolean modified = false;
        for (Object e : arg0) {
            // Repeats until no occurrence is left, so an element held several times in the
            // dependency is removed completely.
            while (this.contains(e)) {
                this.remove(e);
                modified = true;
            }
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection<?> arg0) {
        // Elements to drop are collected first and removed afterwards, so the iteration never runs
        // over a list that is being changed.
        List<E> toRemove = new ArrayList<>();
        for (Iterator<E> it = this.iterator(); it.hasNext();) {
            E element =  it.next();
            if (! arg0.contains(element)) {
                toRemove.add(element);
            }
        }
        return this.removeAll(toRemove);
    }

    @Override
    public E set(int index, E element) {
        rangeCheck(index);
        return (E)meta.setDependencyElement(depName, index, element);
    }

    @Override
    public int size() {
        return meta.cardDependencyElements(depName);
    }

    @Override
    public List<E> subList(int arg0, int arg1) {
        // Sub-list views are not provided; callers must iterate or use toArray instead.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        return meta.getDependencyElements(depName).toArray();
    }

    @Override
    public <T> T[] toArray(T[] arg0) {
        return meta.getDependencyElements(depName).toArray(arg0);
    }

    /**
     * Valid element indexes run from 0 to size - 1: with 3 elements, both 3 and -1 are rejected.
     */
    private void rangeCheck(int index) {
        if (index >= this.size() || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size());
        }
    }

    /**
     * Insertion positions also allow size itself: with 3 elements, index 3 appends and index 4 is
     * rejected.
     */
    private void rangeCheckForAdd(int index) {
        if (index > this.size() || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size());
        }
    }

    private class ObList2Iterator<T extends IElement>  implements Iterator<T>  {
        /**
         * cursor is the index that next() will read, and lastRet is the index last returned, or -1
         * when nothing may be removed or replaced.
         */
        int cursor; int lastRet = -1; int expectedModCount = modCount;

        @Override
        public boolean hasNext() {
           // The size is read from the model on every call, so elements added or removed elsewhere
           // change where iteration stops.
           return cursor != ObList2.this.size();
        }

        @SuppressWarnings("unchecked")
        @Override
        public T next() {
           checkForComodification();
           int i = cursor;
           if (i >= ObList2.this.size()) {
                 throw new NoSuchElementException();
           }
           cursor = i + 1;
           // Recording the index in lastRet tells a following remove() which element to delete.
           return (T) ObList2.this.get(lastRet = i);
        }

        @Override
        public void remove() {
           if (lastRet < 0)
              throw new IllegalStateException();
           checkForComodification();

           try {
              ObList2.this.remove(lastRet);
              // Later elements shift down by one after a removal, so the cursor moves back to the
              // removed slot: if next() returned index 2 (cursor 3), removing it sets cursor to 2,
              // where the former index 3 element now sits.
              cursor = lastRet;
              lastRet = -1;
              expectedModCount = modCount;
           } catch (IndexOutOfBoundsException ex) {
              // An out-of-range index here means the list shrank behind the iterator, so it is
              // reported as a concurrent modification.
              throw new ConcurrentModificationException();
           }
        }

        final void checkForComodification() {
           if (modCount != expectedModCount)
              throw new ConcurrentModificationException();
        }
     }


    private class ObList2ListIterator<T extends IElement> extends ObList2<E>.ObList2Iterator<T> implements ListIterator<T> {

        ObList2ListIterator(int index) {
            super();
            // Starts at the given position, which listIterator(int) has already checked is between
            // 0 and size.
            cursor = index;
         }
        @Override
        public boolean hasPrevious() {
            return cursor != 0;
         }

        @Override
        public int nextIndex() {
            return cursor;
         }

        @Override
        public int previousIndex() {
            return cursor - 1;
         }

        @SuppressWarnings("unchecked")
        @Override
        public T previous() {
           checkForComodification();
           // Going backwards, cursor and lastRet both end on the returned index, so remove() after
           // previous() deletes that element and leaves the cursor where it is.
           int i = cursor - 1;
           if (i < 0) {
              throw new NoSuchElementException();
           }
           cursor = i;
           return (T) ObList2.this.get(lastRet = i);
        }

        @Override
        public void set(T e) {
           if (lastRet < 0)
              throw new IllegalStateException();

           checkForComodification();

           try {
              // Replaces the element last returned by next or previous and leaves the cursor
              // unchanged.
              ObList2.this.set(lastRet, (E)e);
           } catch (IndexOutOfBoundsException ex) {
              throw new ConcurrentModificationException();
           }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void add(T e) {
           checkForComodification();

           try {
              int i = cursor;
              // Inserts before the element that next() would return, then steps past it so next()
              // does not return the new element; clearing lastRet means remove or set needs
              // another next or previous first.
              ObList2.this.add(i, (E)e);
              cursor = i + 1;
              lastRet = -1;
              expectedModCount = modCount;
           } catch (IndexOutOfBoundsException ex) {
              throw new ConcurrentModificationException();
           }
        }


    }


    @Override
    public List<Object> map(IMetamodelVisitor arg0) {
        List<Object> ret = new ArrayList<>(size());
        // Works on an array snapshot and returns the visitor's results in dependency order.
        for (IElement e:toArray(new IElement[0])) {
            ret.add(e.accept(arg0));
        }
        return ret;
    }

    @Override
    public List<E> select(IObListFilter arg0) {
        List<E> ret = new ArrayList<>();
        // Keeps the elements the filter accepts, in dependency order, in a separate list rather
        // than a view.
        for (Iterator<E> it = this.iterator(); it.hasNext();) {
            E element =  it.next();
            if (arg0.select(element)) {
                ret.add(element);
            }
        }
        return ret;
    }


}
