package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import org.eclipse.ui.IViewPart;

/**
 * An explorer view that selects an element in its tree: the MDA explorer and the model explorer,
 * whose selection history moves through the elements it selects.
 */
public interface IExplorerView extends IViewPart {

    /**
     * Selects the element's node, expanding its owners when needed.
     */
    void selectElement(IElement element);
}
