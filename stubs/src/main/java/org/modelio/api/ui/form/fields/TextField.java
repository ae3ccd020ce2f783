package org.modelio.api.ui.form.fields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.fields.TextField} (not in this repo): only what the parts call.
 * A field editing its value as text of the given height (in lines); the text is written to the model
 * when the field loses focus.
 */
public class TextField extends AbstractField {
    private Text text;

    public TextField(FormToolkit toolkit, Composite parent, IFormFieldData model, int height) {
        super(toolkit, parent, model);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, false);
        data.heightHint = height * ((Text) getControl()).getLineHeight();
        getControl().setLayoutData(data);
    }

    @Override
    public Control createControl(FormToolkit toolkit, Composite parent) {
        this.text = toolkit.createText(parent, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        refresh();
        this.text.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                getModel().setValue(TextField.this.text.getText());
            }
        });
        return this.text;
    }

    @Override
    public void refresh() {
        if (this.text != null) {
            Object value = getModel().getValue();
            this.text.setText(value != null ? value.toString() : "");
        }
    }
}
