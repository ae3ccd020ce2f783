/*
 * Serves as the tree viewer input by wrapping one element in a parentless ModelElementAdapter, its
 * only child. getAdapter answers IElement requests with that child's element, and toString builds
 * a label from the element's name and metaclass.
 */
package com.garvato.modelio.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * This adapter is used for the input of the explorer tree viewer
 */
public class RootElementAdapter extends UmlExplorerAdapter {

	private ModelElementAdapter childAdapter = null;

	/**
	 * Creates an {@code RootElementAdapter} the given {@code IElement}.
	 * @param element the input to set.
	 */
	public RootElementAdapter(IElement element) {
		super(null);
		// The child's parent is null, so the content provider's getParent returns null for it
		// rather than this root.
		childAdapter = new ModelElementAdapter(element, null);
		// The content provider's getElements returns this list, so this child becomes the tree's
		// single top-level item.
		childrenAdapters.add(childAdapter);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Object getAdapter(Class key) {
		if (key == IElement.class) {
			return childAdapter.getElement();
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		IElement element = null;
		if (childAdapter != null) {
			element = childAdapter.getElement(); 
		}
		buffer.append("RootElementAdapter: ");
		if (element != null) {
			// A name is appended only for IModelElement; other elements show only their metaclass,
			// for example "(X) ".
			if (element instanceof IModelElement) {
				IModelElement modelElement = (IModelElement) element;
				buffer.append(modelElement.getName());
				buffer.append("(");
				buffer.append(modelElement.getMetaclassName());
				buffer.append(") ");
			} else {
				buffer.append("(");
				buffer.append(element.getMetaclassName());
				buffer.append(") ");
			}
		} else {
			buffer.append("no element");
		}
		return buffer.toString();
	}
}
