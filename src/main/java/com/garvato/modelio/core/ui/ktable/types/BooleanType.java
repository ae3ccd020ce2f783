package com.garvato.modelio.core.ui.ktable.types;

/**
 * A Boolean value, always editable.
 */
public class BooleanType implements IPropertyType {
    @Override
    public boolean isEditable() {
        return true;
    }
}
