package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * This adapter is associated to a diagram reference.
 */
public class DiagramRefAdapter extends ModelElementAdapter {

	/**
	 * Instantiates a {@code DiagramRefAdapter}.
	 * @param elt the IElement.
	 * @param parentAdapter the parent adapter.
	 */
	public DiagramRefAdapter(IElement elt, UmlExplorerAdapter parentAdapter) {
		super(elt, parentAdapter);
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DiagramRefAdapter: ");
		// The element may be null. The text then ends in "no element" instead of calling getName.
		if (element != null) {
			buffer.append(element.getName());
		} else {
			buffer.append("no element");
		}
		return buffer.toString();
	}
}
