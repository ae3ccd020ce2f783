package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * This class implements a virtual adapter that groups the auxiliary children (dependencies) of a model element adapter
 */
public class DependencyContainerAdapter extends UmlExplorerAdapter {

	/**
	 * Instantiates a {@code DependencyContainerAdapter}.
	 * @param parentAdapter the parent adapter.
	 */
	public DependencyContainerAdapter(UmlExplorerAdapter parentAdapter) {
		super(parentAdapter);
	}

	@Override
	public Object getAdapter(@SuppressWarnings("rawtypes") Class key) {
		// Only IElement lookups are answered. The container has no element of its own, so it
		// reports the element of its owning model element adapter.
		if (key == IElement.class) {
			if (parentAdapter instanceof ModelElementAdapter) {
				return ((ModelElementAdapter) parentAdapter).getElement();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "DependencyContainerAdapter";
	}
}
