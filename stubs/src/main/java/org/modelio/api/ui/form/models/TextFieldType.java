package org.modelio.api.ui.form.models;

/**
 * Stand-in for the host platform's text value type of form fields (not in this repo): any text.
 */
class TextFieldType implements IFormFieldType {
    private final String name;

    TextFieldType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Object[] getEnumeratedValues() {
        return null;
    }

    @Override
    public boolean isValidValue(String value) {
        return value != null;
    }
}
