package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Computes the text shown for an element in the model explorer.
 */
public class UmlExplorerLabelService {

    /**
     * An element is shown by its name, or by its metaclass name while it has none (links such as
     * usages or generalizations are often left unnamed).
     * 
     * @param element the element to label
     * @return the label of the element
     */
    public String getLabel(IElement element) {
        String name = element.getName();
        if ((name == null) || name.equals("")) {
            return element.getMetaclassName();
        }
        return name;
    }
}
