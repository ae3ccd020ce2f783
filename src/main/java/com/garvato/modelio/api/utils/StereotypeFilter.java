package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Implementation of {@link IObListFilter} to select stereotyped element.
 * 
 * @see IList#select(com.garvato.modelio.api.utils.IObListFilter)
 */
public class StereotypeFilter implements IObListFilter {

    private String stereotype = null;

    /**
     * Creates a Stereotype filter on the given stereotype. Only elements being stereotyped with 'stereotypeToKeep' will be kept.
     * @param stereotypeToKeep the stereotype 
     */
    public StereotypeFilter(String stereotypeToKeep) {
        stereotype = stereotypeToKeep;
    }

    @Override
    public boolean select(IElement element) {
        // Only model elements can carry stereotypes, so other elements are rejected.
        if (!(element instanceof IModelElement)) {
            return false;
        }

        // A null stereotype keeps nothing, unlike NameFilter, where a null name keeps the unnamed
        // elements.
        if (stereotype == null) {
            return false;
        }

        return ((IModelElement) element).isStereotyped(stereotype);
    }

    /**
     * Retreives the stereotype of the filter
     * @return the stereotype
     */
    public String getStereotype() {
        return stereotype;
    }
}
