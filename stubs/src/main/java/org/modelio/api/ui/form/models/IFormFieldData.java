package org.modelio.api.ui.form.models;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.models.IFormFieldData} (not in this repo): only what the parts call.
 * The value a form field shows and edits.
 */
public interface IFormFieldData {
    String getName();

    Object getValue();

    void setValue(Object value);

    IFormFieldType getType();

    /**
     * The cardinality of the value: "1" for one value, "*" for a list.
     */
    default String getCard() {
        return "1";
    }
}
