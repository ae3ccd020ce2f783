package org.modelio.api.ui.form.models;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.models.IFormFieldType} (not in this repo): only what the parts call.
 * The type of a form field's value.
 */
public interface IFormFieldType {
    String getName();

    /**
     * @return the values to choose from, or null when the value is free.
     */
    Object[] getEnumeratedValues();

    boolean isValidValue(String value);

    /**
     * Reads the value this type stands for on an element; a type that is not bound to a feature of
     * elements has none.
     */
    default Object getValue(ModelElement element) {
        throw new UnsupportedOperationException(getName() + " is not bound to an element feature");
    }

    /**
     * Writes the value this type stands for on an element; a type that is not bound to a feature of
     * elements has none.
     */
    default void setValue(ModelElement element, Object value) {
        throw new UnsupportedOperationException(getName() + " is not bound to an element feature");
    }
}
