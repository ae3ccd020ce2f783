/*
 * Drives a five-page JFace wizard that edits one existing MatrixDefinition. The identification,
 * columns, rows, depth and cell pages each show part of it, and on finish their values are written
 * back. The pages only read the definition; this wizard does the writing. All writes happen inside
 * a single transaction opened on the matrix's session, so they are committed together.
 */
package com.garvato.modelio.jymatrix.jymatrix.wizard;

import com.garvato.modelio.matrix.plugin.Matrix;

import org.eclipse.jface.wizard.Wizard;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.vcore.session.api.transactions.ITransaction;
import org.modelio.vcore.session.impl.CoreSession;

public class JyMatrixConfigurationWizard extends Wizard {

    protected JyMatrixIdentificationPage identPage;
    protected JyMatrixColumnsPage columnsPage;
    private MatrixDefinition matrix;
    private JyMatrixRowsPage rowsPage;
    private JyMatrixDepthPage depthPage;
    private JyMatrixCellPage cellPage;
    
    public JyMatrixConfigurationWizard(MatrixDefinition matrix) {
        setNeedsProgressMonitor(true);
        this.matrix = matrix;
    }
    
    @Override
    public String getWindowTitle() {
        return "Configure a Jython matrix";
    }
    
    @Override
    public void addPages() {
        identPage = new JyMatrixIdentificationPage(matrix);
        columnsPage = new JyMatrixColumnsPage(matrix);
        rowsPage = new JyMatrixRowsPage(matrix);
        depthPage = new JyMatrixDepthPage(matrix);
        cellPage = new JyMatrixCellPage(matrix);
        addPage(identPage);
        addPage(columnsPage);
        addPage(rowsPage);
        addPage(depthPage);
        addPage(cellPage);
    }
    
    @Override
    public boolean performFinish() {
        final CoreSession session = CoreSession.getSession(matrix);
        // If any update throws, commit is skipped and the exception leaves performFinish once
        // try-with-resources has closed the transaction; otherwise returning true lets the dialog
        // close with OK.
        try (ITransaction t = session.getTransactionSupport().createTransaction("Update jymatrix")) {
            updateIdentification(matrix, identPage);
            updateColumns(matrix, columnsPage);
            updateRows(matrix, rowsPage);
            updateDepth(matrix, depthPage);
            updateCell(matrix, cellPage);
            t.commit();
        }
        return true;
    }

    private void updateDepth(MatrixDefinition matrix, JyMatrixDepthPage depthPage) {
        // A missing depth definition is never created here, so a depth script typed for such a
        // matrix is not stored. An existing one is updated, or deleted when the text is empty.
        QueryDefinition depthQuery = matrix.getDepthDefinition();
       String value = depthPage.getExpression();
       if (depthQuery != null) {
   	       PropertyTable table = depthQuery.getParameters();
   	       if (! value.isEmpty()) {
   	    	   table.setProperty("script", value);
           }
   	       else {
   	    	   depthQuery.delete();
   	       }
       }
    }

    /**
     * Assumes a lines definition exists; the script is stored even when it is empty.
     */
    private void updateRows(MatrixDefinition matrix, JyMatrixRowsPage rowsPage) {
        QueryDefinition rowQuery = matrix.getLinesDefinition();
        PropertyTable parameters = rowQuery.getParameters();
        parameters.setProperty("script", rowsPage.getRowsExpression());
        rowQuery.setParameters(parameters);
    }

    private void updateColumns(MatrixDefinition matrix, JyMatrixColumnsPage columnsPage) {
        QueryDefinition colQuery = matrix.getColumnsDefinition();
        PropertyTable parameters = colQuery.getParameters();
        parameters.setProperty("script", columnsPage.getExpression());
        colQuery.setParameters(parameters);
    }

    private void updateIdentification(MatrixDefinition matrix, JyMatrixIdentificationPage identPage) {
        // Unlike the creation path, no unique name is requested; the name is stored as typed.
        matrix.setName(identPage.getMatrixName());
        try {
            matrix.putNoteContent("ModelerModule", "description", identPage.getMatrixDescription());
        }
        catch (ExtensionNotFoundException exc) {
            Matrix.LOG.warning(exc);
        }
    }

    private void updateCell(MatrixDefinition matrix, JyMatrixCellPage cellPage) {
        MatrixValueDefinition evalDef = matrix.getValuesDefinition();
        PropertyTable parameters = evalDef.getParameters();
        parameters.setProperty("GetVal", cellPage.getGetExpression());
        parameters.setProperty("SetVal", cellPage.getSetExpression());
        parameters.setProperty("GetType", cellPage.getTypeExpression());
        // The checkbox maps to one of two fixed scripts, so a hand-written IsEditable script is
        // replaced on every finish.
        parameters.setProperty("IsEditable", cellPage.getIsEditableExpression()?"IsEditable = True":"IsEditable = False");
        parameters.setProperty("GetPossibleValues", cellPage.getPossibleValues());
        evalDef.setParameters(parameters);
    }
}
