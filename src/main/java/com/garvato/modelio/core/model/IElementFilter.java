package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Element filter.
 */
public interface IElementFilter {
    /**
     * Answers if element is accepted by this filter or not.
     * @param element the element to test for acceptance
     * @return true if element is accepted otherwise false
     */
    boolean accept(IElement element);
}
