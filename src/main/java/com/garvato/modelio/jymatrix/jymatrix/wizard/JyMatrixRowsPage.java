/*
 * Builds a wizard page with one multi-line field for the rows query script, filled in from the
 * matrix definition given at construction. The wizard reads it back through getRowsExpression. Its
 * layout matches the depth page and also goes through the base page's buildField.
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
 * Page for the rows query script, read from the lines definition's "script" parameter, which
 * must exist when the page is built.
 */
class JyMatrixRowsPage extends JyMatrixWizardPage {
    private MatrixDefinition matrix;
    private Text expressionText;

    public JyMatrixRowsPage(MatrixDefinition matrixDefinition) {
        super("");
        setTitle(Matrix.I18N.getString("JyMatrixWizard.RowsPage.title"));
        setDescription(Matrix.I18N.getString("JyMatrixWizard.RowsPage.message"));
        this.matrix = matrixDefinition;
    }

    @Override
    public void createControl(Composite parent) {
        Group group = new Group(parent, SWT.NONE);
        group.setText(Matrix.I18N.getString("JyMatrixWizard.RowsPage.Group.label"));
        group.setLayout(new GridLayout(1, true));

        Composite field = new Composite(group, SWT.NONE);
        field.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        String value = matrix.getLinesDefinition().getParameters().getProperty("script");
        expressionText = new Text(field, SWT.BORDER | SWT.MULTI);
        expressionText.setText(value);

        // The text was created before this call, so buildField can move the label above it.
        // Passing true lets the script take the field's free height.
        buildField(field, Matrix.I18N.getString("JyMatrixWizard.RowsPage.expression.label"), Matrix.I18N.getString("JyMatrixWizard.RowsPage.expression.help"), expressionText, true);

        setControl(group);
        // The page is complete at once, so the wizard does not wait for any edit of the script.
        setPageComplete(true);
    }

    /**
     * Read by the wizard on finish, after the page's control has been created.
     */
    public String getRowsExpression() {
        return expressionText.getText();
    }
}
