package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Interface used to select element in an {@link ObList} according to specific criteria.
 * 
 * @see ObList#select(IObListFilter)
 */
public interface IObListFilter {

    /**
     * Determines wether the given element is kept by the filter.<br/> Return true for selected elements, false otherwise.
     * 
     * @param element the element to select
     * @return true if 'element' is selected, false otherwise.
     */
    public boolean select(IElement element);

}
