package com.garvato.modelio.explorer.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Adapter used by the explorer to display modelio elements.
 */
public abstract class UmlExplorerAdapter implements IAdaptable {

	protected UmlExplorerAdapter parentAdapter;
	/**
	 * The list is mutable and handed out by reference. The content provider appends new adapters
	 * to it directly, so it must stay modifiable.
	 */
	protected List<UmlExplorerAdapter> childrenAdapters = new ArrayList<>();

	/**
	 * Creates a new <code>UmlExplorerAdapter</code> on the given parent
	 * adapter.
	 * @param adapter the parent adapter.
	 */
	public UmlExplorerAdapter(UmlExplorerAdapter adapter) {
		parentAdapter = adapter;
	}

	/**
	 * Gets children adapters.
	 * @return a list containing child adapters of this adapter.
	 */
	public List<UmlExplorerAdapter> getChildrenAdapters() {
		return childrenAdapters;
	}

	/**
	 * Gives the parent adapter of this adapter.
	 * @return the parent adapter of this adapter.
	 */
	public UmlExplorerAdapter getParentAdapter() {
		return parentAdapter;
	}

	/**
	 * set Children Adapters.
	 * @param value the children adapters.
	 */
	public void setChildrenAdapters(List<UmlExplorerAdapter> value) {
		// The list is kept by reference, so later appends land in the caller's list.
		childrenAdapters = value;
	}
}
