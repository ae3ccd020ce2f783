/*
 * Adds an editor command that reopens the Jython matrix configuration wizard on the matrix shown
 * in the active part. canExecute and execute share one lookup, which returns the part's matrix
 * definition only when the part is a matrix tabular editor and its definition carries the JyMatrix
 * stereotype of ModelerModule. execute then blocks on the wizard and afterwards resets the editor
 * input to that matrix.
 */
package com.garvato.modelio.jymatrix.jymatrix;

import com.garvato.modelio.jymatrix.jymatrix.wizard.JyMatrixConfigurationWizard;
import com.garvato.modelio.matrix.editor.MatrixTabularEditor;
import com.garvato.modelio.matrix.editor.data.TableDataModel;

import org.eclipse.e4.core.di.annotations.CanExecute;
import org.eclipse.e4.core.di.annotations.Execute;
import org.eclipse.e4.ui.model.application.ui.basic.MPart;
import org.eclipse.jface.wizard.WizardDialog;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public class ConfigureJythonMatrix {
    @Execute
    public final void execute(MPart part) {
        MatrixDefinition matrix = getJythonMatrixDefinition(part);
        if (matrix != null) {
            MatrixTabularEditor editor = (MatrixTabularEditor) part.getObject();
            WizardDialog configWizard = new WizardDialog(editor.getPanel().getPanel().getShell(), new JyMatrixConfigurationWizard(matrix));
            // Blocking makes open() return only after the wizard closes, so the input reset that
            // follows sees whatever the wizard saved.
            configWizard.setBlockOnOpen(true);
            configWizard.open();
            editor.getPanel().setInput(matrix);
        }
    }
    
    @CanExecute
    public final boolean canExecute(MPart part) {
        if (getJythonMatrixDefinition(part) != null) {
            return true;
        } else {
            return false;
        }
    }

    private MatrixDefinition getJythonMatrixDefinition(MPart part) {
        if (part.getObject() instanceof MatrixTabularEditor) {
            MatrixTabularEditor editor = (MatrixTabularEditor) part.getObject();
            // Assumes the editor input is a TableDataModel; the cast throws for any other input.
            TableDataModel dataModel = (TableDataModel) editor.getPanel().getInput();
            MatrixDefinition matrix = dataModel.getMatrix().getDefinition();
            
            if (matrix.isStereotyped("ModelerModule", "JyMatrix")) {
                return matrix;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
