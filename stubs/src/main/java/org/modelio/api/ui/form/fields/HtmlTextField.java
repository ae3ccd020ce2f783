package org.modelio.api.ui.form.fields;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.fields.HtmlTextField} (not in this repo): only what the parts call.
 * A field editing rich (HTML) text; the stand-in edits the HTML source as text.
 */
public class HtmlTextField extends TextField {
    public HtmlTextField(FormToolkit toolkit, Composite parent, IFormFieldData model, int height) {
        super(toolkit, parent, model, height);
    }
}
