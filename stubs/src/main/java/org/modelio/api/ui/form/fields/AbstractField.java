package org.modelio.api.ui.form.fields;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.ui.form.models.IFormFieldData;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.fields.AbstractField} (not in this repo): only what the parts call.
 * Base class of a field: a composite with a label (the model's name) and the control that
 * {@link #createControl(FormToolkit, Composite)} makes.
 */
public abstract class AbstractField implements IField {
    private final IFormFieldData model;

    private final Composite composite;

    private final Label label;

    private final Control control;

    public AbstractField(FormToolkit toolkit, Composite parent, IFormFieldData model) {
        this.model = model;
        this.composite = toolkit.createComposite(parent);
        this.composite.setLayout(new GridLayout(2, false));
        this.label = toolkit.createLabel(this.composite, model.getName());
        this.label.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        this.control = createControl(toolkit, this.composite);
        this.control.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * Makes the control that shows and edits the value.
     */
    public abstract Control createControl(FormToolkit toolkit, Composite parent);

    @Override
    public abstract void refresh();

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public IFormFieldData getModel() {
        return this.model;
    }

    public Label getLabel() {
        return this.label;
    }

    public Control getControl() {
        return this.control;
    }

    @Override
    public void setHelpText(String text) {
        this.label.setToolTipText(text);
        this.control.setToolTipText(text);
    }
}
