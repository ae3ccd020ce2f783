package com.garvato.modelio.mda.explorer.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * A tree node that stands for one model element: the model element adapter of the MDA explorer and
 * the one of the model explorer, so that their rename, rename activation and selection history serve
 * both trees.
 */
public interface IElementAdapter {

    /**
     * @return the element adapted.
     */
    IElement getElement();
}
