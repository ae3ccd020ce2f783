/*
 * Builds a wizard page with two fields: a one-line name and a multi-line, wrapping description,
 * both filled in from the matrix definition given at construction. Each field gets its own
 * composite, laid out by the base page's buildField. The wizard reads the texts back through
 * getMatrixName and getMatrixDescription after createControl has run.
 */
package com.garvato.modelio.jymatrix.jymatrix.wizard;

import com.garvato.modelio.matrix.plugin.Matrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

/**
 * Page for the name and the description note of the matrix.
 */
class JyMatrixIdentificationPage extends JyMatrixWizardPage {
    private MatrixDefinition matrix;
    private Text nameText;
    private Text descriptionText;

    public JyMatrixIdentificationPage(MatrixDefinition matrixDefinition) {
        super("");
        setTitle(Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.title"));
        setDescription(Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.message"));
        this.matrix = matrixDefinition;
    }

    @Override
    public void createControl(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.Group.label"));
        group.setLayout(new GridLayout(1, true));

        Composite nameField = new Composite(group, SWT.NONE);
        // The name field keeps its natural height at the top, while the description field below
        // takes the free space.
        nameField.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
        nameText = new Text(nameField, SWT.BORDER);
        nameText.setText(matrix.getName());
        buildField(nameField, Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.name.label"), Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.name.help"), nameText, false);

        Composite descriptionField = new Composite(group, SWT.NONE);
        descriptionField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // The text comes from the "description" note of "ModelerModule". A null content makes the
        // field start empty, since setText needs a string.
        String description = matrix.getNoteContent("ModelerModule", "description");
        descriptionText = new Text(descriptionField, SWT.BORDER | SWT.MULTI | SWT.WRAP);
        descriptionText.setText(description != null ? description : "");
        buildField(descriptionField, Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.description.label"), Matrix.I18N.getString("JyMatrixWizard.IdentificationPage.description.help"), descriptionText, true);

        setControl(group);
        // No check runs on the name, so an empty name still leaves the page complete.
        setPageComplete(true);
    }

    /**
     * Read by the wizard on finish, after the page's control has been created.
     */
    public String getMatrixName() {
        return nameText.getText();
    }

    /**
     * Read on finish like getMatrixName. It returns the description field's text, which is empty
     * when the user cleared it.
     */
    public String getMatrixDescription() {
        return descriptionText.getText();
    }
}
