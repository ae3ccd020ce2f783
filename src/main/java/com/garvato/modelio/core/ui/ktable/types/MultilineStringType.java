/*
 * Types a multi-line text cell, holding the element and name it was built with and a fixed
 * editable flag read by isEditable.
 */
package com.garvato.modelio.core.ui.ktable.types;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * A text of several lines of an element, edited in a text area.
 */
public class MultilineStringType implements IPropertyType {
    private final IElement element;

    private final String name;

    private final boolean editable;

    public MultilineStringType(IElement element, String name, boolean editable) {
        this.element = element;
        this.name = name;
        this.editable = editable;
    }

    public IElement getElement() {
        return this.element;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean isEditable() {
        // Fixed at construction, so a cell of this type stays read-only or editable for its
        // lifetime.
        return this.editable;
    }
}
