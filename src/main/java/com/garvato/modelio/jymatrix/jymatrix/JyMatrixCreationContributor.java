/*
 * Creates Jython-scripted matrices for the matrix creation wizard framework. actionPerformed
 * builds a MatrixDefinition under the chosen owner, stereotypes it as JyMatrix, names and
 * describes it, and fills it with default Jython column, row and cell scripts. It then opens the
 * configuration wizard on it, and keeps the new definition only if the wizard ends with OK. The
 * scopes offered depend on the administrator-tools preference. mmServices supplies the metamodel,
 * the model factory and the element namer.
 */
package com.garvato.modelio.jymatrix.jymatrix;

import com.garvato.modelio.api.modelio.matrix.model.MatrixDescriptor;
import com.garvato.modelio.api.module.contributor.matrixcreation.AbstractMatrixWizardContributor;
import com.garvato.modelio.jymatrix.jymatrix.wizard.JyMatrixConfigurationWizard;
import com.garvato.modelio.matrix.plugin.Matrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.mmextensions.standard.services.IMModelServices;
import org.modelio.metamodel.uml.infrastructure.ExternProcessor;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTable;
import org.modelio.platform.preferences.plugin.Preferences;
import org.modelio.vcore.smkernel.mapi.MClass;

public class JyMatrixCreationContributor extends AbstractMatrixWizardContributor {
    private Map<String, String> parameters;
            
    @Inject
    @Optional
    protected IMModelServices mmServices;

    @Override
    public List<ElementScope> getScopes() {
        List<ElementScope> results = new ArrayList<ElementScope>();
        // With the preference off, the list is empty and no scope is offered; with it on, one
        // scope covering the ModelElement metaclass is returned.
        if (isAdminShown()) {
            results.add(new ElementScope(mmServices.getMetamodel().getMClass(ModelElement.class), true, null,true));
        }
        return results;
    }

    @Override
    public MatrixDefinition actionPerformed(ModelElement matrixContext, String matrixName,
            String matrixDescription) {
        MatrixDefinition result = null;
        try {
            MatrixDefinition matrixDefinition = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition.class);
            matrixDefinition.setOwner(matrixContext);
            matrixDefinition.addStereotype("ModelerModule", "JyMatrix");
            // When the caller kept the contributor's own label as the name, the element namer is
            // asked for a unique variant so that repeated creations under one owner do not clash;
            // any other name is used as given.
            if (matrixName.equals(getLabel())) {
                String uniqueName = mmServices.getElementNamer().getUniqueName(matrixName, matrixDefinition);
                matrixDefinition.setName(uniqueName);
            } else {
                matrixDefinition.setName(matrixName);
            }
            try {
                // A missing description note type only logs a warning, so the matrix is still
                // created without a description.
                matrixDefinition.putNoteContent("ModelerModule", "description" , matrixDescription);
            }
            catch (ExtensionNotFoundException exc) {
                Matrix.LOG.warning(exc);
            }
            // The wizard pages read their initial scripts from these queries and this value
            // definition, so they must exist before the wizard opens.
            initializeMatrixContents(matrixDefinition);
            WizardDialog wd = new WizardDialog(Display.getCurrent().getActiveShell(), new JyMatrixConfigurationWizard(matrixDefinition));
            wd.setBlockOnOpen(true);
            // Anything but OK deletes the half-built definition so that no stray element stays in
            // the model; null tells the caller nothing was created.
            if (wd.open() == Window.OK) {
                result = matrixDefinition;
            } else {
                matrixDefinition.delete();
                result = null;
            }
        }
        catch (ExtensionNotFoundException exc) {
            Matrix.LOG.error(exc);
        }
        return result;
    }

    /**
     * Gives a new matrix a working default. Columns come from range(10) and rows from an explicit
     * list of 0 to 9, both run by the JythonQuery processor. Cells are run by the
     * JythonMatrixContentAccessor processor with Val = col*row, an Integer type, editing off, an
     * empty setter and no possible values. For example, the cell at column 3 and row 4 evaluates
     * to 12.
     */
    private void initializeMatrixContents(MatrixDefinition matrixDefinition) {
        QueryDefinition colQuery = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition.class);
        ExternProcessor colQueryProcessor = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.ExternProcessor.class);
        colQueryProcessor.setClassName("com.garvato.modelio.matrix.model.queries.JythonQuery");
        colQuery.setProcessor(colQueryProcessor);
        PropertyTable colParameters = colQuery.getParameters();
        colParameters.setProperty("script", "result = range(10)");
        matrixDefinition.setColumnsDefinition(colQuery);
        
        QueryDefinition rowQuery = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition.class);
        ExternProcessor rowQueryProcessor = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.ExternProcessor.class);
        rowQueryProcessor.setClassName("com.garvato.modelio.matrix.model.queries.JythonQuery");
        rowQuery.setProcessor(rowQueryProcessor);
        PropertyTable rowParameters = rowQuery.getParameters();
        rowParameters.setProperty("script", "result = [0, 1, 2, 3, 4, 5, 6, 7, 8, 9]");
        matrixDefinition.setLinesDefinition(rowQuery);
        
        MatrixValueDefinition evalDef = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition.class);
        ExternProcessor evalProcessor = mmServices.getModelFactory().createElement(org.modelio.metamodel.uml.infrastructure.ExternProcessor.class);
        evalProcessor.setClassName("com.garvato.modelio.matrix.model.contentaccessor.JythonMatrixContentAccessor");
        evalDef.setProcessor(evalProcessor);
        PropertyTable evalParameters = evalDef.getParameters();
        evalParameters.setProperty("GetVal", "Val = col*row");
        evalParameters.setProperty("SetVal", "");
        evalParameters.setProperty("GetType", "from java.lang import Integer\nType = Integer");
        evalParameters.setProperty("IsEditable", "IsEditable = False");
        evalParameters.setProperty("GetPossibleValues", "PossibleValues = []");
        matrixDefinition.setValuesDefinition(evalDef);
    }

    @Override
    public void setDescriptor(MatrixDescriptor desc) {
        // Purposefully blank
    }

    @Override
    public void dispose() {
        // Purposefully blank
    }
    
    private boolean isAdminShown(){
        // read modelio default preference file
        IPreferenceStore preferenceStore = Preferences.getPreferences();
        // a "true" value means "show adm tools" is enabled
        return preferenceStore.getBoolean("AdmTools.Show");
    }

    /**
     * Any owner is accepted; filtering is left to the scopes returned by getScopes.
     */
    @Override
    protected boolean checkCanCreateIn(ModelElement owner) {
        return true;
    }

    @Override
    public ElementDescriptor getCreatedElementType() {
        // Reports MatrixDefinition as the metaclass this contributor creates.
        MClass mClass = mmServices.getMetamodel().getMClass(MatrixDefinition.class);
        return new ElementDescriptor(mClass, null);
    }
}
