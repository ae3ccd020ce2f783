/*
 * Builds the wizard page for cell behaviour. A getter group holds the Jython type and value
 * scripts, and an edition group holds the editable flag, the setter script, an enum toggle and the
 * possible-values script. Each text field is seeded from the matrix's values-definition parameters
 * when the controls are created, and the public getters read the widgets back live, as the
 * configuration wizard does on finish. Two checkbox listeners keep the dependent fields enabled
 * only where they apply. The enum toggle is neither read from nor written to the matrix, so it
 * starts unchecked each time the page opens.
 */
package com.garvato.modelio.jymatrix.jymatrix.wizard;

import com.garvato.modelio.matrix.plugin.Matrix;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

class JyMatrixCellPage extends JyMatrixWizardPage {
    /**
     * Used only to read initial parameter values; the page never writes to it.
     */
    private MatrixDefinition matrix;
    private Text evalText;
    private Text typeText;
    private Button isEditableCheckBox;
    private Button editAsEnumCheckBox;
    private Text possibleValuesText;
    private Text setvalText;

    public JyMatrixCellPage(MatrixDefinition matrixDefinition) {
        // The page name is empty; the visible title and description come from the I18N bundle.
        super("");
        setTitle(Matrix.I18N.getString("JyMatrixWizard.CellPage.title"));
        setDescription(Matrix.I18N.getString("JyMatrixWizard.CellPage.message"));
        this.matrix = matrixDefinition;
    }

    @Override
    public void createControl(Composite parent) {
        Composite topComposite = new Composite(parent, SWT.NONE);
        topComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout l = new GridLayout(1, true);
        l.verticalSpacing = 10;
        topComposite.setLayout(l);
        
        Group accessorGroup = new Group(topComposite, SWT.NONE);
        accessorGroup.setLayout(new GridLayout(1, true));
        accessorGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        accessorGroup.setText(Matrix.I18N.getString("JyMatrixWizard.CellPage.GetGroup.label"));
        
        Composite typeField = new Composite(accessorGroup, SWT.NONE);
        typeField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Requires a values definition with GetType, GetVal, SetVal, IsEditable and
        // GetPossibleValues parameters, as the creation contributor sets them up.
        String typeValue = matrix.getValuesDefinition().getParameters().getProperty("GetType");
        typeText = new Text(typeField, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        typeText.setText(typeValue);
        
        // Each control is built with its field composite as parent, then handed to buildField
        // together with its label and help text.
        buildField(typeField, Matrix.I18N.getString("JyMatrixWizard.CellPage.CellType.label"), Matrix.I18N.getString("JyMatrixWizard.CellPage.CellType.help"), typeText, false);
        
        Composite evalField = new Composite(accessorGroup, SWT.NONE);
        evalField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        String getvalValue = matrix.getValuesDefinition().getParameters().getProperty("GetVal");
        evalText = new Text(evalField, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        evalText.setText(getvalValue);
        
        buildField(evalField, Matrix.I18N.getString("JyMatrixWizard.CellPage.CellGet.label"), Matrix.I18N.getString("JyMatrixWizard.CellPage.CellGet.help"), evalText, false);

        Group setterGroup = new Group(topComposite, SWT.NONE);
        setterGroup.setLayout(new GridLayout(1, true));
        setterGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        setterGroup.setText("Edition");
        Composite isEditableField = new Composite(setterGroup, SWT.NONE);
        isEditableField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        isEditableCheckBox = new Button(isEditableField, SWT.CHECK);
        isEditableCheckBox.setText(Matrix.I18N.getString("JyMatrixWizard.CellPage.CellIsEditable.label"));
        buildField(isEditableField, "", Matrix.I18N.getString("JyMatrixWizard.CellPage.CellIsEditable.help"), isEditableCheckBox, false);
        String isEditableValue = matrix.getValuesDefinition().getParameters().getProperty("IsEditable");
        // Only the exact string "IsEditable = True" checks the box. Any other script, including a
        // custom or differently spaced one, reads as not editable, and on finish the wizard
        // replaces it with one of the two fixed strings.
        isEditableCheckBox.setSelection(isEditableValue.equals("IsEditable = True"));
        // Each toggle re-evaluates the setter, the enum box and the possible-values field through
        // updateIsEditable.
        isEditableCheckBox.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                Button b = (Button) e.widget;
                updateIsEditable(b.getSelection());
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
                
            }
        
        });
        // setvalText - update depending on isEditable!
        Composite setValField = new Composite(setterGroup, SWT.NONE);
        setValField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        String setvalValue = matrix.getValuesDefinition().getParameters().getProperty("SetVal");
        setvalText = new Text(setValField, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        setvalText.setText(setvalValue);
        
        buildField(setValField, Matrix.I18N.getString("JyMatrixWizard.CellPage.CellSet.label"), Matrix.I18N.getString("JyMatrixWizard.CellPage.CellSet.help"), setvalText, false);
        
        Composite editAsEnumField = new Composite(setterGroup, SWT.NONE);
        editAsEnumField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        editAsEnumCheckBox = new Button(editAsEnumField, SWT.CHECK);
        editAsEnumCheckBox.setText(Matrix.I18N.getString("JyMatrixWizard.CellPage.CellEnum.label"));
        buildField(editAsEnumField, "", Matrix.I18N.getString("JyMatrixWizard.CellPage.CellEnum.help"), editAsEnumCheckBox, false);
        // The enum box is clickable only while editable is checked, so this listener runs only
        // when editing is on.
        editAsEnumCheckBox.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                Button b = (Button) e.widget;
                updateEditAsEnum(b.getSelection());
            }

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {
            }
            
        });
        // get possible values
        Composite possibleValuesField = new Composite(setterGroup, SWT.NONE);
        possibleValuesField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        String possibleValue = matrix.getValuesDefinition().getParameters().getProperty("GetPossibleValues");
        possibleValuesText = new Text(possibleValuesField, SWT.BORDER | SWT.WRAP | SWT.MULTI);
        possibleValuesText.setText(possibleValue);
        buildField(possibleValuesField, Matrix.I18N.getString("JyMatrixWizard.CellPage.CellEnumValues.label"), Matrix.I18N.getString("JyMatrixWizard.CellPage.CellEnumValues.help"), possibleValuesText, false);


        // Applies the initial enabled states once all widgets exist, since updateIsEditable
        // touches setvalText and possibleValuesText. With editable unchecked, everything in the
        // edition group except the editable box starts disabled; with it checked, possible values
        // still start disabled because the enum box starts unchecked.
        updateIsEditable(isEditableCheckBox.getSelection());
        updateEditAsEnum(editAsEnumCheckBox.getSelection());
        
        setControl(topComposite);
        // The page is complete from the start; no input is validated.
        setPageComplete(true);
    }

    /**
     * Enables possible values from the enum box alone; updateIsEditable adds the editable
     * condition.
     */
    private void updateEditAsEnum(boolean selection) {
        possibleValuesText.setEnabled(selection);
    }

    /**
     * Unchecking editability disables the setter, the enum box and possible values. Checking it
     * enables possible values only when the enum box is checked.
     */
    private void updateIsEditable(boolean selection) {
        editAsEnumCheckBox.setEnabled(selection);
        possibleValuesText.setEnabled(selection && editAsEnumCheckBox.getSelection());
        setvalText.setEnabled(selection);
    }

    /**
     * Returned as typed, empty text included; the wizard stores it under GetVal.
     */
    public String getGetExpression() {
        return evalText.getText();
    }

    public String getSetExpression() {
        return setvalText.getText();
    }

    public String getTypeExpression() {
        return typeText.getText();
    }

    /**
     * Returns the checkbox state, not a script; the wizard turns it into "IsEditable = True" or
     * "IsEditable = False".
     */
    public boolean getIsEditableExpression() {
        return isEditableCheckBox.getSelection();
    }
    
    /**
     * Read even while the field is disabled, so typed possible values are still stored when the
     * enum box is off.
     */
    public String getPossibleValues() {
        return possibleValuesText.getText();
    }
}
