package com.garvato.modelio.core.ui.ktable.types;

import java.util.List;

/**
 * A value chosen among a list of values. The editable flag allows values outside the list.
 */
public class ListType implements IPropertyType {
    private final boolean editable;

    private final List<String> values;

    public ListType(boolean editable, List<String> values) {
        this.editable = editable;
        this.values = values;
    }

    public List<String> getValues() {
        return this.values;
    }

    /**
     * A choice is always editable; the flag tells whether free values are allowed.
     */
    @Override
    public boolean isEditable() {
        return true;
    }

    public boolean isFreeValueAllowed() {
        return this.editable;
    }
}
