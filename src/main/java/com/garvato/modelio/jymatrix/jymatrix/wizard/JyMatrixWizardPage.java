package com.garvato.modelio.jymatrix.jymatrix.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Base of the JyMatrix wizard pages: lays out the fields of the pages.
 */
abstract class JyMatrixWizardPage extends WizardPage {

    protected JyMatrixWizardPage(String pageName) {
        super(pageName);
    }

    /**
     * Lays out a field: its label and control on one line, its help text below.
     * @param field the composite of the field, parent of the control
     * @param label the field label
     * @param help the help text
     * @param control the field control
     * @param grabVertical whether the control takes the free height of the field
     */
    protected void buildField(Composite field, String label, String help, Control control, boolean grabVertical) {
        field.setLayout(new GridLayout(2, false));

        Label labelControl = new Label(field, SWT.NONE);
        labelControl.setText(label);
        labelControl.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
        labelControl.moveAbove(control);

        control.setLayoutData(new GridData(SWT.FILL, grabVertical ? SWT.FILL : SWT.TOP, true, grabVertical));

        Label helpControl = new Label(field, SWT.WRAP);
        helpControl.setText(help);
        helpControl.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));
    }
}
