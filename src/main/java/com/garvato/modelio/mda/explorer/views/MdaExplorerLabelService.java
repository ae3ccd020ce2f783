package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IMetaclassReference;

/**
 * Computes the text shown for an element in the MDA explorer.
 */
public class MdaExplorerLabelService {

    /**
     * A metaclass reference is shown by the name of the metaclass it references. Any other element
     * is shown by its name, or by its metaclass name while it has none.
     * 
     * @param element the element to label
     * @return the label of the element
     */
    public String getLabel(IElement element) {
        if (element instanceof IMetaclassReference) {
            return ((IMetaclassReference) element).getReferencedClassName();
        }

        String name = element.getName();
        if ((name == null) || name.equals("")) {
            return element.getMetaclassName();
        }
        return name;
    }
}
