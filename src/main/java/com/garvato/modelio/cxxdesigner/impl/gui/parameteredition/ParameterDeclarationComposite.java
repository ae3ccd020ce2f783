/*
 * Edits one parameter declaration model through a two-column grid of labelled texts, check boxes
 * and read-only combos. The constructor builds the widgets, then loads the model; setModel can
 * later swap in another model or none. Each widget reports to handleEvent, which copies that
 * widget's value into the matching model setter and refreshes the preview zone. The loading flag
 * keeps the Modify events raised while setModel fills the widgets from being written back.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.parameteredition;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Declaration of a parameter, in the parameter editor and in the operation editor (which gives it
 * the model of the selected parameter through setModel; it starts without one). Every widget
 * change is pushed straight into the model, then the preview is refreshed.
 */
public class ParameterDeclarationComposite extends Composite implements Listener {

    /**
     * The parameter shown. While it is null, handleEvent ignores every event.
     */
    private IParameterDeclarationModel model;
    private IPreviewZone previewZone;

    /** Set while the widgets are filled from the model, so that nothing is written back. */
    private boolean loading = false;

    private Text umlNameText;
    private Text cxxNameText;
    private Text typeText;
    private Text prefixText;
    private Button constButton;
    private Combo pointerCombo;
    private Text minMultiplicityText;
    private Text maxMultiplicityText;
    private Text collectionTypeText;
    private Text collectionPrefixText;
    private Button collectionConstButton;
    private Combo collectionPointerCombo;
    private Text collectionArgumentsText;
    private Button manualButton;
    private Text declarationText;

    public ParameterDeclarationComposite(Composite parent, IParameterDeclarationModel model, IPreviewZone previewZone) {
        super(parent, SWT.NONE);
        this.previewZone = previewZone;
        // createContent must run before setModel, which writes into every widget.
        createContent();
        setModel(model);
    }

    /**
     * Adds a label cell and a text that fills the second column. The style is OR-ed with the
     * border, so SWT.READ_ONLY gives a text the user cannot edit.
     */
    private Text addText(String label, int style) {
        new Label(this, SWT.NONE).setText(label);
        Text text = new Text(this, SWT.BORDER | style);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        text.addListener(SWT.Modify, this);
        return text;
    }

    /**
     * Read-only combos get their items only in setModel, where the pointer kinds depend on the
     * model.
     */
    private Combo addCombo(String label) {
        new Label(this, SWT.NONE).setText(label);
        Combo combo = new Combo(this, SWT.READ_ONLY);
        combo.addListener(SWT.Selection, this);
        return combo;
    }

    /**
     * A check box spans both columns, so it needs no label cell before it.
     */
    private Button addCheck(String label) {
        Button button = new Button(this, SWT.CHECK);
        button.setText(label);
        button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        button.addListener(SWT.Selection, this);
        return button;
    }

    private void createContent() {
        setLayout(new GridLayout(2, false));
        this.umlNameText = addText(CxxMessages.getString("gui.edition.class.umlname"), SWT.NONE);
        this.cxxNameText = addText(CxxMessages.getString("gui.edition.class.cxxname"), SWT.NONE);
        this.typeText = addText("Type", SWT.READ_ONLY);
        this.prefixText = addText(CxxMessages.getString("gui.edition.class.prefix"), SWT.NONE);
        this.constButton = addCheck("const");
        this.pointerCombo = addCombo("Pointer");
        this.minMultiplicityText = addText("Multiplicity min", SWT.NONE);
        this.maxMultiplicityText = addText("Multiplicity max", SWT.NONE);
        this.collectionTypeText = addText("Collection", SWT.NONE);
        this.collectionPrefixText = addText("Collection prefix", SWT.NONE);
        this.collectionConstButton = addCheck("const collection");
        this.collectionPointerCombo = addCombo("Collection pointer");
        this.collectionArgumentsText = addText("Collection arguments", SWT.NONE);
        this.manualButton = addCheck(CxxMessages.getString("gui.edition.parameter.declaration"));
        // The empty label keeps the grid aligned, since the manual check box above names this
        // field.
        this.declarationText = addText("", SWT.NONE);
    }

    /**
     * Shows another parameter; null empties and disables the fields.
     */
    public void setModel(IParameterDeclarationModel model) {
        this.model = model;
        // Raised for the whole load, because each setText below fires a Modify event that
        // handleEvent must ignore. The finally clears it again, also on the early return for a
        // null model.
        this.loading = true;
        try {
            boolean hasModel = model != null;
            // Enables or disables every child, labels included, according to whether there is a
            // model.
            for (org.eclipse.swt.widgets.Control c : getChildren()) {
                c.setEnabled(hasModel);
            }
            if (!hasModel) {
                return;
            }
            // CLI models use the CLI pointer kinds. Both combos get the same list, and it is
            // filled before their texts are set below.
            String[] kinds = model.isCLI() ? IParameterDeclarationModel.cliPointerKind : IParameterDeclarationModel.pointerKind;
            this.pointerCombo.setItems(kinds);
            this.collectionPointerCombo.setItems(kinds);
            this.umlNameText.setText(model.getUMLName());
            this.cxxNameText.setText(model.getCxxName());
            // A model without a type shows an empty type field.
            this.typeText.setText(model.getType() != null ? model.getType().getName() : "");
            this.prefixText.setText(model.getPrefix());
            this.constButton.setSelection(model.isConst());
            this.pointerCombo.setText(model.getPointerKind());
            this.minMultiplicityText.setText(model.getMinMultiplicity());
            this.maxMultiplicityText.setText(model.getMaxMultiplicity());
            this.collectionTypeText.setText(model.getCollectionType());
            this.collectionPrefixText.setText(model.getCollectionPrefix());
            this.collectionConstButton.setSelection(model.isCollectionConst());
            this.collectionPointerCombo.setText(model.getCollectionPointerKind());
            this.collectionArgumentsText.setText(model.getCollectionArguments());
            this.manualButton.setSelection(model.isManualDeclaration());
            this.declarationText.setText(model.getDeclaration());
            // A hand-written declaration replaces the other fields of the declaration.
            this.declarationText.setEnabled(model.isManualDeclaration());
        } finally {
            this.loading = false;
        }
    }

    @Override
    public void handleEvent(Event event) {
        // Events raised while loading, or with no model, change nothing, not even the preview.
        if (this.loading || this.model == null) {
            return;
        }
        // The widget that raised the event picks the setter. The type text has no branch, so it
        // never writes to the model.
        if (event.widget == this.umlNameText) {
            this.model.setUMLName(this.umlNameText.getText());
        } else if (event.widget == this.cxxNameText) {
            this.model.setCxxName(this.cxxNameText.getText());
        } else if (event.widget == this.prefixText) {
            this.model.setPrefix(this.prefixText.getText());
        } else if (event.widget == this.constButton) {
            this.model.setConst(this.constButton.getSelection());
        } else if (event.widget == this.pointerCombo) {
            this.model.setPointerKind(this.pointerCombo.getText());
        } else if (event.widget == this.minMultiplicityText) {
            this.model.setMinMultiplicity(this.minMultiplicityText.getText());
        } else if (event.widget == this.maxMultiplicityText) {
            this.model.setMaxMultiplicity(this.maxMultiplicityText.getText());
        } else if (event.widget == this.collectionTypeText) {
            this.model.setCollectionType(this.collectionTypeText.getText());
        } else if (event.widget == this.collectionPrefixText) {
            this.model.setCollectionPrefix(this.collectionPrefixText.getText());
        } else if (event.widget == this.collectionConstButton) {
            this.model.setCollectionConst(this.collectionConstButton.getSelection());
        } else if (event.widget == this.collectionPointerCombo) {
            this.model.setCollectionPointerKind(this.collectionPointerCombo.getText());
        } else if (event.widget == this.collectionArgumentsText) {
            this.model.setCollectionArguments(this.collectionArgumentsText.getText());
        } else if (event.widget == this.manualButton) {
            // The declaration text follows the check box, as in setModel, so only a manual
            // declaration can be typed.
            this.model.setManualDeclaration(this.manualButton.getSelection());
            this.declarationText.setEnabled(this.manualButton.getSelection());
        } else if (event.widget == this.declarationText) {
            this.model.setDeclaration(this.declarationText.getText());
        }
        // Reached after every branch, and also for a widget that matched none.
        this.previewZone.refresh();
    }
}
