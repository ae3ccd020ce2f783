package com.garvato.modelio.core.ui.ktable.types;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * The rich text of an element, edited in the rich text editor.
 */
public class ScopeRichTextType implements IPropertyType {
    private final IElement element;

    private final boolean editable;

    public ScopeRichTextType(IElement element, boolean editable) {
        this.element = element;
        this.editable = editable;
    }

    public IElement getElement() {
        return this.element;
    }

    @Override
    public boolean isEditable() {
        return this.editable;
    }
}
