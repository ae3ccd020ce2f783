package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * An element the edited RAMC manifests (exports), as listed in the manifestations table.
 */
public class EditManifestedAdapter {
    private IModelElement element = null;

    public EditManifestedAdapter(IModelElement element) {
        this.element = element;
    }

    public IModelElement getElement() {
        return element;
    }

    public String getName() {
        return element.getName();
    }
}
