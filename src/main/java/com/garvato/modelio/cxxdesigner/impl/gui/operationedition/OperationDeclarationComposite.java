/*
 * Edits the declaration of one operation: a two-column form of texts, combos and check boxes is
 * built, filled from the model, and only then wired to a single listener. handleEvent finds the
 * changed widget by identity, writes its new value to the matching model setter and asks the
 * preview zone to redraw, so the model and the preview follow every keystroke or click. Combo
 * items are enum constant names, which lets the chosen text be turned back into a constant with
 * valueOf.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel.OperationGenerationKind;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel.Visibility;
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
 * Declaration of the operation in the operation editor. Every widget change is pushed straight
 * into the model, then the preview is refreshed.
 */
class OperationDeclarationComposite extends Composite implements Listener {

	private IOperationDeclarationModel model;
	private IPreviewZone previewZone;

	private Text umlNameText;
	private Text cxxNameText;
	private Text prefixText;
	private Combo visibilityCombo;
	private Combo generationCombo;
	private Button noCodeButton;
	private Button constButton;
	private Button explicitButton;
	private Button inlineButton;
	private Button staticButton;
	private Button virtualButton;
	private Button castOperatorButton;

	public OperationDeclarationComposite(Composite parent, IOperationDeclarationModel model, IPreviewZone previewZone) {
		super(parent, SWT.NONE);
		this.model = model;
		this.previewZone = previewZone;
		// Listeners are attached after init, so filling the widgets writes nothing back.
		createContent();
		init();
		addListeners();
	}

	/**
	 * Adds a label in the first column and, in the second, a text that grows to fill the width.
	 */
	private Text addText(String label) {
		new Label(this, SWT.NONE).setText(label);
		Text text = new Text(this, SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	/**
	 * Items are the constants' name() values in declaration order; handleEvent maps the selected
	 * text back with valueOf, so translated display labels here would break that lookup.
	 */
	private Combo addCombo(String label, Enum<?>[] values) {
		new Label(this, SWT.NONE).setText(label);
		Combo combo = new Combo(this, SWT.READ_ONLY);
		for (Enum<?> value : values) {
			combo.add(value.name());
		}
		return combo;
	}

	/**
	 * Each check box spans both columns, one per row, below the texts and combos.
	 */
	private Button addCheck(String label) {
		Button button = new Button(this, SWT.CHECK);
		button.setText(label);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		return button;
	}

	private void createContent() {
		setLayout(new GridLayout(2, false));
		this.umlNameText = addText(CxxMessages.getString("gui.edition.class.umlname"));
		this.cxxNameText = addText(CxxMessages.getString("gui.edition.class.cxxname"));
		this.prefixText = addText(CxxMessages.getString("gui.edition.class.prefix"));
		this.visibilityCombo = addCombo(CxxMessages.getString("gui.edition.property.visibility"), Visibility.values());
		this.generationCombo = addCombo(CxxMessages.getString("gui.edition.class.generateas"), OperationGenerationKind.values());
		this.noCodeButton = addCheck(CxxMessages.getString("gui.edition.class.nocode"));
		this.constButton = addCheck("const");
		this.explicitButton = addCheck("explicit");
		this.inlineButton = addCheck("inline");
		this.staticButton = addCheck("static");
		this.virtualButton = addCheck("virtual");
		this.castOperatorButton = addCheck("cast operator");
	}

	private void init() {
		// The model getters must not return null, because SWT Text.setText rejects null with an
		// IllegalArgumentException.
		this.umlNameText.setText(this.model.getUMLName());
		this.cxxNameText.setText(this.model.getCxxName());
		this.prefixText.setText(this.model.getPrefix());
		// On a read-only combo, setText selects the item with that text, here the name of the
		// model's current constant.
		this.visibilityCombo.setText(this.model.getVisibility().name());
		this.generationCombo.setText(this.model.getGenerationKind().name());
		this.noCodeButton.setSelection(this.model.isNoCode());
		this.constButton.setSelection(this.model.isConst());
		this.explicitButton.setSelection(this.model.isExplicit());
		this.inlineButton.setSelection(this.model.isInline());
		this.staticButton.setSelection(this.model.isStatic());
		this.virtualButton.setSelection(this.model.isVirtual());
		this.castOperatorButton.setSelection(this.model.isCastOperator());
	}

	private void addListeners() {
		for (Text text : new Text[] { this.umlNameText, this.cxxNameText, this.prefixText }) {
			// Modify fires on every change to the text, including each keystroke, so the model is
			// updated character by character.
			text.addListener(SWT.Modify, this);
		}
		for (Combo combo : new Combo[] { this.visibilityCombo, this.generationCombo }) {
			// Selection fires when the user picks a combo item or toggles a check box.
			combo.addListener(SWT.Selection, this);
		}
		for (Button button : new Button[] { this.noCodeButton, this.constButton, this.explicitButton, this.inlineButton, this.staticButton, this.virtualButton, this.castOperatorButton }) {
			button.addListener(SWT.Selection, this);
		}
	}

	@Override
	public void handleEvent(Event event) {
		// Widgets are matched by reference; a new widget needs both a branch here and a
		// registration in addListeners.
		if (event.widget == this.umlNameText) {
			this.model.setUMLName(this.umlNameText.getText());
		} else if (event.widget == this.cxxNameText) {
			this.model.setCxxName(this.cxxNameText.getText());
		} else if (event.widget == this.prefixText) {
			this.model.setPrefix(this.prefixText.getText());
		} else if (event.widget == this.visibilityCombo) {
			this.model.setVisibility(Visibility.valueOf(this.visibilityCombo.getText()));
		} else if (event.widget == this.generationCombo) {
			this.model.setGenerationKind(OperationGenerationKind.valueOf(this.generationCombo.getText()));
		} else if (event.widget == this.noCodeButton) {
			this.model.setNoCode(this.noCodeButton.getSelection());
		} else if (event.widget == this.constButton) {
			this.model.setConst(this.constButton.getSelection());
		} else if (event.widget == this.explicitButton) {
			this.model.setExplicit(this.explicitButton.getSelection());
		} else if (event.widget == this.inlineButton) {
			this.model.setInline(this.inlineButton.getSelection());
		} else if (event.widget == this.staticButton) {
			this.model.setStatic(this.staticButton.getSelection());
		} else if (event.widget == this.virtualButton) {
			this.model.setVirtual(this.virtualButton.getSelection());
		} else if (event.widget == this.castOperatorButton) {
			this.model.setCastOperator(this.castOperatorButton.getSelection());
		}
		// Runs after every event, even one from a widget with no branch, so the preview always
		// shows the model state just written.
		this.previewZone.refresh();
	}
}
