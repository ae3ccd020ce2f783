/*
 * Builds the SWT form that edits a property declaration's abstract, override and sealed flags, its
 * readable and writable switches, and the visibility and code of its getter and setter. Every
 * change is written straight into the IPropertyDeclarationModel it was given. The constructor lays
 * out the widgets and copies the model's values into them before it attaches any listener, so
 * filling the form does not echo back into the model. handleEvent and selectionChanged each send a
 * widget change to the matching model setter and then call refresh. refresh rebuilds the preview
 * and shows the getter or setter group only while the property is readable or writable.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.propertyedition;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IPropertyDeclarationModel.PropertyVisibility;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Acts as its own listener for both plain SWT events and viewer selection events, so every
 * registered widget goes through one of two dispatch methods.
 */
public class PropertyDeclarationComposite extends Composite implements Listener, ISelectionChangedListener {

    private IPropertyDeclarationModel model;
    /**
     * Refreshed after every model change made here, so the preview follows each keystroke typed
     * into the code fields.
     */
    private IPreviewZone previewZone;
    private Label getterVisibilityLabel;
    private ComboViewer getterVisibilityCombo;
    private Label setterVisibilityLabel;
    private ComboViewer setterVisibilityCombo;
    private Button abstractButton;
    private Button sealedButton;
    private Button overrideButton;
    private Label getterCodeLabel;
    private Label setterCodeLabel;
    private Text getterCodeText;
    private Text setterCodeText;

    /**
     * Hidden by refresh whenever the model is not readable; it holds the getter visibility combo
     * and the getter code field.
     */
    private Group getterGroup;

    /**
     * Hidden by refresh whenever the model is not writable; it holds the setter visibility combo
     * and the setter code field.
     */
    private Group setterGroup;

    /**
     * Its state reaches getterGroup only through the model and refresh, never by toggling the
     * group directly.
     */
    private Button readableButton;

    private Button writableButton;

    /**
     * Create the composite.
     */
    public PropertyDeclarationComposite(Composite parent, IPropertyDeclarationModel model, IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.model = model;
        this.previewZone = previewZone;
        // The order matters: init sets the widget values before addListeners, so its setText and
        // setSelection calls do not fire handlers that would write the same values back and
        // refresh the preview. refresh comes last so that group visibility matches the model from
        // the start.
        createContent();
        init();
        addListeners();
        refresh();
    }

    /**
     * Fills both combos with every PropertyVisibility value and selects the model's current ones,
     * then copies the flags and code. The model's code getters must return non-null text, because
     * SWT Text.setText rejects null.
     */
    protected void init() {
        getterVisibilityCombo.setInput(IPropertyDeclarationModel.PropertyVisibility.values());
        // ComboViewer selects by element, so the model's value is wrapped in a StructuredSelection
        // and must be one of the input values to show up.
        getterVisibilityCombo.setSelection(new StructuredSelection(model.getGetterVisibility()));

        setterVisibilityCombo.setInput(IPropertyDeclarationModel.PropertyVisibility.values());
        setterVisibilityCombo.setSelection(new StructuredSelection(model.getSetterVisibility()));

        abstractButton.setSelection(model.isAbstract());
        overrideButton.setSelection(model.isOverride());
        sealedButton.setSelection(model.isSealed());

        getterCodeText.setText(model.getGetterCode());
        setterCodeText.setText(model.getSetterCode());

        readableButton.setSelection(model.isReadable());
        writableButton.setSelection(model.isWritable());

    }

    /**
     * Create contents of the composite.
     */
    private void createContent() {
        // Uses five columns: the flag row spans all five, while the readable and writable boxes
        // and both groups span four each, so each of them lands on its own row.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 5;
        setLayout(gridLayout);

        // The three flag checkboxes share one FillLayout row, which gives them equal widths.
        Composite buttonsComposite = new Composite(this, SWT.NONE);
        FillLayout fl_buttonsComposite = new FillLayout();
        buttonsComposite.setLayout(fl_buttonsComposite);
        GridData gd_buttonsComposite = new GridData(SWT.FILL, SWT.CENTER, false, false, 5, 1);
        buttonsComposite.setLayoutData(gd_buttonsComposite);

        abstractButton = new Button(buttonsComposite, SWT.CHECK);
        abstractButton.setText(CxxMessages.getString("gui.edition.property.abstract"));

        overrideButton = new Button(buttonsComposite, SWT.CHECK);
        overrideButton.setText(CxxMessages.getString("gui.edition.property.override"));

        sealedButton = new Button(buttonsComposite, SWT.CHECK);
        sealedButton.setText(CxxMessages.getString("gui.edition.property.sealed"));

        readableButton = new Button(this, SWT.CHECK);
        readableButton.setText(CxxMessages.getString("gui.edition.property.readable"));
        readableButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));

        getterGroup = new Group(this, SWT.NONE);
        GridData gd_getterGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
        getterGroup.setLayoutData(gd_getterGroup);
        GridLayout gridLayout_3 = new GridLayout(2, false);
        getterGroup.setLayout(gridLayout_3);
        getterGroup.setText(CxxMessages.getString("gui.edition.property.getter"));

        getterVisibilityLabel = new Label(getterGroup, SWT.NONE);
        GridData gd_getterVisibilityLabel = new GridData(SWT.FILL, SWT.FILL, false, false);
        getterVisibilityLabel.setLayoutData(gd_getterVisibilityLabel);
        getterVisibilityLabel.setText(CxxMessages.getString("gui.edition.property.visibility"));

        // READ_ONLY stops the user from typing a value outside the list; the ArrayContentProvider
        // turns the values() array passed in init into entries.
        getterVisibilityCombo = new ComboViewer(getterGroup, SWT.READ_ONLY);
        GridData gd_getterVisibilityCombo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        getterVisibilityCombo.getCombo().setLayoutData(gd_getterVisibilityCombo);
        getterVisibilityCombo.setContentProvider(new ArrayContentProvider());

        getterCodeLabel = new Label(getterGroup, SWT.NONE);
        getterCodeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        getterCodeLabel.setText(CxxMessages.getString("gui.edition.property.code"));

        // Spans both group columns and five rows and takes spare space, so the code field is the
        // part that grows when the form is resized.
        getterCodeText = new Text(getterGroup, SWT.BORDER | SWT.MULTI);
        getterCodeText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 5));

        writableButton = new Button(this, SWT.CHECK);
        writableButton.setText(CxxMessages.getString("gui.edition.property.writable"));
        writableButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));

        setterGroup = new Group(this, SWT.NONE);
        GridData gd_setterGroup = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
        setterGroup.setLayoutData(gd_setterGroup);
        GridLayout gridLayout_4 = new GridLayout(2, false);
        setterGroup.setLayout(gridLayout_4);
        setterGroup.setText(CxxMessages.getString("gui.edition.property.setter"));

        setterVisibilityLabel = new Label(setterGroup, SWT.NONE);
        GridData gd_setterVisibilityLabel = new GridData(SWT.FILL, SWT.FILL, false, false);
        setterVisibilityLabel.setLayoutData(gd_setterVisibilityLabel);
        setterVisibilityLabel.setText(CxxMessages.getString("gui.edition.property.visibility"));

        setterVisibilityCombo = new ComboViewer(setterGroup, SWT.READ_ONLY);
        GridData gd_setterVisibilityCombo = new GridData(SWT.FILL, SWT.CENTER, true, false);
        setterVisibilityCombo.getCombo().setLayoutData(gd_setterVisibilityCombo);
        setterVisibilityCombo.setContentProvider(new ArrayContentProvider());

        setterCodeLabel = new Label(setterGroup, SWT.NONE);
        setterCodeLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
        setterCodeLabel.setText(CxxMessages.getString("gui.edition.property.code"));

        setterCodeText = new Text(setterGroup, SWT.BORDER | SWT.MULTI);
        GridData gd_setterCodeText = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 5);
        setterCodeText.setLayoutData(gd_setterCodeText);
    }

    /**
     * Called only after init. Checkboxes report Selection events, the code texts report Modify on
     * every edit, and the combos report viewer selection changes.
     */
    private void addListeners() {
        abstractButton.addListener(SWT.Selection, this);
        overrideButton.addListener(SWT.Selection, this);
        sealedButton.addListener(SWT.Selection, this);

        getterVisibilityCombo.addSelectionChangedListener(this);
        setterVisibilityCombo.addSelectionChangedListener(this);

        getterCodeText.addListener(SWT.Modify, this);
        setterCodeText.addListener(SWT.Modify, this);

        readableButton.addListener(SWT.Selection, this);
        writableButton.addListener(SWT.Selection, this);

    }

    @Override
    public void handleEvent(Event event) {
        // Dispatches by widget identity, and each branch copies the widget's current state into
        // the one matching model property. For example, unchecking readableButton calls
        // setReadable(false), and the refresh below then hides getterGroup.
        if (event.widget.equals(abstractButton)) {
            model.setAbstract(abstractButton.getSelection());
        } else if (event.widget.equals(overrideButton)) {
            model.setOverride(overrideButton.getSelection());
        } else if (event.widget.equals(sealedButton)) {
            model.setSealed(sealedButton.getSelection());
        } else if (event.widget.equals(getterCodeText)) {
            // Modify fires on each character typed, so the model's getter code is replaced with
            // the full text on every keystroke.
            model.setGetterCode(getterCodeText.getText());
        } else if (event.widget.equals(setterCodeText)) {
            model.setSetterCode(setterCodeText.getText());
        } else if (event.widget.equals(readableButton)) {
            model.setReadable(readableButton.getSelection());
        } else if (event.widget.equals(writableButton)) {
            model.setWritable(writableButton.getSelection());
        } else {
            // Reached only for a widget outside the registered set; the event is logged and
            // refresh still runs.
            Modelio.err.println("unhandled component: " + event.widget);
        }
        // Runs after every branch, so the preview and group visibility always reflect the updated
        // model.
        refresh();
    }

    /**
     * Reads the combo's first selected enum value. An empty selection falls back to Private, so
     * the model setter never receives null from here.
     */
    private PropertyVisibility getSelectedVisibility(ComboViewer combo) {
        StructuredSelection selection = (StructuredSelection) combo.getSelection();
        if (!selection.isEmpty()) {
            return (PropertyVisibility) selection.getFirstElement();
        }

        return PropertyVisibility.Private;
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // The event source is the ComboViewer itself, not its SWT Combo, so it is compared against
        // the viewer fields.
        if (event.getSource().equals(getterVisibilityCombo)) {
            PropertyVisibility visibility = getSelectedVisibility(getterVisibilityCombo);
            model.setGetterVisibility(visibility);
        } else if (event.getSource().equals(setterVisibilityCombo)) {
            PropertyVisibility visibility = getSelectedVisibility(setterVisibilityCombo);
            model.setSetterVisibility(visibility);
        } else {
            Modelio.err.println("unhandled component: " + event.getSource());
        }
        refresh();
    }

    /**
     * Public so callers can resync after changing the model elsewhere. It rebuilds the preview and
     * toggles group visibility, but it does not reload widget values from the model.
     */
    public void refresh() {
        previewZone.refresh();
        getterGroup.setVisible(model.isReadable());
        setterGroup.setVisible(model.isWritable());
    }

}
