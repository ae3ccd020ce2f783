package org.modelio.api.ui.form.fields;

import org.eclipse.swt.widgets.Composite;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.fields.IField} (not in this repo): only what the parts call.
 * A labelled field of a form, editing one value.
 */
public interface IField {
    /**
     * The composite that holds the field's label and control.
     */
    Composite getComposite();

    IFormFieldData getModel();

    void setHelpText(String text);

    /**
     * Shows the value the model holds now.
     */
    void refresh();
}
