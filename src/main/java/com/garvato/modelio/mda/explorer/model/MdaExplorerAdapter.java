/*
 * Base for explorer tree nodes, each holding the parent node passed at construction and a list of
 * child nodes that starts empty and can be read or replaced whole; as an IAdaptable, each subclass
 * supplies getAdapter.
 */
package com.garvato.modelio.mda.explorer.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public abstract class MdaExplorerAdapter implements IAdaptable {
    protected List<MdaExplorerAdapter> childrenAdapters = new ArrayList<>();

    protected MdaExplorerAdapter parentAdapter;

    public MdaExplorerAdapter(MdaExplorerAdapter parentAdapter) {
        super();
        this.parentAdapter = parentAdapter;
    }

    public List<MdaExplorerAdapter> getChildrenAdapters() {
        return childrenAdapters;
    }

    public MdaExplorerAdapter getParentAdapter() {
        return parentAdapter;
    }

    /**
     * Stores the given list itself, so later changes made through the caller's list show up in
     * getChildrenAdapters.
     */
    public void setChildrenAdapters(List<MdaExplorerAdapter> value) {
        childrenAdapters = value;
    }
}
