package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Implementation of {@link IObListFilter} to select named element.
 * 
 * @see IList#select(IObListFilter)
 */
public class NameFilter implements IObListFilter {

    private String name = null;

    /**
     * Creates a Name filter on the given name. Only elements whose name is equal to 'nameToKeep' will be kept.
     * @param nameToKeep the name 
     */
    public NameFilter(String nameToKeep) {
        name = nameToKeep;
    }

    @Override
    public boolean select(IElement element) { 
        // Only model elements carry a name, so any other IElement is rejected.
        if (!(element instanceof IModelElement)) {
            return false;
        }
        String elementName = ((IModelElement) element).getName();
        // The comparison is null-safe. A null filter name keeps exactly the unnamed elements, and
        // a null element name never matches a non-null filter name.
        if ((elementName == null && name == null)
                || (elementName != null && elementName.equals(name)))
            return true;
        else
            return false;
    }

}
