/*
 * Provides the wizard page where the Jython script that defines the matrix columns is edited. The
 * field is seeded from the columns query's script parameter, and the configuration wizard reads it
 * back through getExpression.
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

class JyMatrixColumnsPage extends JyMatrixWizardPage {
    private MatrixDefinition matrix;
    private Text xAxisExpressionText;

    public JyMatrixColumnsPage(MatrixDefinition matrixDefinition) {
        super("");
        setTitle(Matrix.I18N.getString("JyMatrixWizard.ColumnsPage.title"));
        setDescription(Matrix.I18N.getString("JyMatrixWizard.ColumnsPage.message"));
        this.matrix = matrixDefinition;
    }

    @Override
    public void createControl(Composite parent) {
        Group xAxisGroup = new Group(parent, SWT.NONE);
        xAxisGroup.setText(Matrix.I18N.getString("JyMatrixWizard.ColumnsPage.Group.label"));
        xAxisGroup.setLayout(new GridLayout(1, true));

        Composite xAxisField = new Composite(xAxisGroup, SWT.NONE);
        xAxisField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Requires an existing columns definition with a script parameter, which the creation
        // contributor sets up.
        String value = matrix.getColumnsDefinition().getParameters().getProperty("script");
        xAxisExpressionText = new Text(xAxisField, SWT.BORDER | SWT.MULTI);
        xAxisExpressionText.setText(value);

        buildField(xAxisField, Matrix.I18N.getString("JyMatrixWizard.ColumnsPage.columns.label"), Matrix.I18N.getString("JyMatrixWizard.ColumnsPage.columns.help"), xAxisExpressionText, true);

        // The group itself becomes the page control, placed directly in the wizard's parent
        // composite.
        setControl(xAxisGroup);
        setPageComplete(true);
    }

    /**
     * Returns the current widget text unchanged; an empty script is passed on as is.
     */
    public String getExpression() {
        return xAxisExpressionText.getText();
    }
}
