/*
 * Narrows the tree below the node of rootElement to the single child wrapping visibleElement,
 * hiding its model-element siblings. Example: with root P having children A, B and C, and
 * visibleElement B, only B is shown under P, while B's own children and every node outside P pass
 * unfiltered.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

public class ModelElementFilter extends ViewerFilter {

	private IElement rootElement;
	private IElement visibleElement;

	public ModelElementFilter(IElement visibleElement, IElement rootElement) {
		this.visibleElement = visibleElement;
		this.rootElement = rootElement;
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {

		if (parentElement instanceof ModelElementAdapter) {
			ModelElementAdapter parentElementAdapter = (ModelElementAdapter) parentElement;
			// equals is called on the parent adapter's element, so that element must be non-null.
			if (parentElementAdapter.getElement().equals(rootElement)) {
				if (element instanceof ModelElementAdapter) {
					ModelElementAdapter elementAdapter = (ModelElementAdapter) element;
					if (elementAdapter.getElement().equals(visibleElement)) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		// Any node not directly under the root's node, or not a model-element adapter, is kept.
		return true;
	}
}
