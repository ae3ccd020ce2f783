/*
 * Types a one-line text cell whose editability is fixed when it is built.
 */
package com.garvato.modelio.core.ui.ktable.types;

/**
 * A one-line text value.
 */
public class StringType implements IPropertyType {
    private final boolean editable;

    public StringType(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isEditable() {
        return this.editable;
    }
}
