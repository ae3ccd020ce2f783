/*
 * An SWT form that edits a class's declaration settings in an IClassDeclarationModel: the no-code
 * flag, the generation kind, the external code, the UML and Cxx names, the prefix and the
 * delegate-container flag. The constructor builds the widgets, fills them from the model,
 * registers listeners and only then refreshes. Registering listeners after init matters because
 * setText fires Modify events, and those would otherwise be copied straight back into the model.
 * After that, each widget change is written into the shared model at once and followed by refresh.
 * refresh updates the preview zone and shows or hides fields based on the no-code flag, the
 * selected generation kind and whether the model is CLI.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.classedition;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IClassDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IClassDeclarationModel.ClassGenerationKind;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewZone;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class ClassDeclarationComposite extends Composite implements Listener, ISelectionChangedListener {

	private IClassDeclarationModel model;
	private IPreviewZone previewZone;

	private Button noCodeButton;
	private Text externalCodeText;
	private Text umlNameText;
	private Text cxxNameText;
	private Text prefixText;
	private ComboViewer generationCombo;
	private Label generateAsLabel;
	private Label externalCodeLabel;
	private Label umlNameLabel;
	private Label cxxNameLabel;
	private Label prefixLabel;
	private Button delegateContainerButton;

	public ClassDeclarationComposite(Composite parent, IClassDeclarationModel model, IPreviewZone previewZone) {
		super(parent, SWT.NONE);
		this.model = model;
		this.previewZone = previewZone;

		// The order is required: init needs the widgets, and refresh reads the combo selection
		// that init sets.
		createContent();
		init();
		addListeners();
		refresh();
	}

	/**
	 * Copies model values into the widgets. The delegate-container checkbox is loaded only for CLI
	 * models; otherwise it stays unchecked, and refresh keeps it hidden.
	 */
	protected void init() {
		noCodeButton.setSelection(model.isNoCode());
		externalCodeText.setText(model.getExternalCode());
		umlNameText.setText(model.getUMLName());
		cxxNameText.setText(model.getCxxName());
		prefixText.setText(model.getPrefix());
		// The input has to be set before the selection, so the viewer can find the model's kind
		// among the listed constants.
		generationCombo.setInput(ClassGenerationKind.values());
		generationCombo.setSelection(new StructuredSelection(model.getGenerationKind()));
		if (model.isCLI()) {
			delegateContainerButton.setSelection(model.isDelegateContainer());
		}
	}

	/**
	 * Lays out a two-column grid. Both checkboxes span the two columns, and each label is followed
	 * by its field in the second column. Fields grab the extra width, and labels keep their
	 * natural size.
	 */
	private void createContent() {
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		setLayout(gridLayout);

		noCodeButton = new Button(this, SWT.CHECK);
		noCodeButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		noCodeButton.setText(CxxMessages.getString("gui.edition.class.nocode"));

		generateAsLabel = new Label(this, SWT.NONE);
		generateAsLabel.setLayoutData(new GridData());
		generateAsLabel.setText(CxxMessages.getString("gui.edition.class.generateas"));

		generationCombo = new ComboViewer(this, SWT.READ_ONLY);
		generationCombo.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		generationCombo.setContentProvider(new ArrayContentProvider());

		externalCodeLabel = new Label(this, SWT.NONE);
		externalCodeLabel.setLayoutData(new GridData());
		externalCodeLabel.setText(CxxMessages.getString("gui.edition.class.headercontent"));
		externalCodeText = new Text(this, SWT.BORDER);
		GridData gd_externalCodeText = new GridData(SWT.FILL, SWT.FILL, true, false);
		externalCodeText.setLayoutData(gd_externalCodeText);

		umlNameLabel = new Label(this, SWT.NONE);
		umlNameLabel.setLayoutData(new GridData());
		umlNameLabel.setText(CxxMessages.getString("gui.edition.class.umlname"));
		umlNameText = new Text(this, SWT.BORDER);
		GridData gd_umlNameText = new GridData(SWT.FILL, SWT.CENTER, true, false);
		umlNameText.setLayoutData(gd_umlNameText);

		cxxNameLabel = new Label(this, SWT.NONE);
		cxxNameLabel.setLayoutData(new GridData());
		cxxNameLabel.setText(CxxMessages.getString("gui.edition.class.cxxname"));
		cxxNameText = new Text(this, SWT.BORDER);
		GridData gd_cxxNameText = new GridData(SWT.FILL, SWT.CENTER, true, false);
		cxxNameText.setLayoutData(gd_cxxNameText);

		prefixLabel = new Label(this, SWT.NONE);
		// The prefix label has a fixed width hint instead of the default GridData that the other
		// labels use.
		prefixLabel.setLayoutData(new GridData(91, SWT.DEFAULT));
		prefixLabel.setText(CxxMessages.getString("gui.edition.class.prefix"));
		prefixText = new Text(this, SWT.BORDER);
		GridData gd_prefixText = new GridData(SWT.FILL, SWT.CENTER, true, false);
		prefixText.setLayoutData(gd_prefixText);

		delegateContainerButton = new Button(this, SWT.CHECK);
		delegateContainerButton.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		delegateContainerButton.setText(CxxMessages.getString("gui.edition.class.delegatecontainer"));

	}

	/**
	 * The combo reports through selectionChanged, while every checkbox and text field reports
	 * through handleEvent.
	 */
	private void addListeners() {
		generationCombo.addSelectionChangedListener(this);
		noCodeButton.addListener(SWT.Selection, this);
		externalCodeText.addListener(SWT.Modify, this);
		umlNameText.addListener(SWT.Modify, this);
		cxxNameText.addListener(SWT.Modify, this);
		prefixText.addListener(SWT.Modify, this);
		delegateContainerButton.addListener(SWT.Selection, this);
	}

	/**
	 * Finds the source widget by equality and copies its current value into the matching model
	 * setter. Modify fires on every keystroke, so the model follows the text as it is typed. Every
	 * event, matched or not, ends with a refresh so the preview and the field visibility stay
	 * current.
	 */
	@Override
	public void handleEvent(Event event) {
		if (event.widget.equals(noCodeButton)) {
			model.setNoCode(noCodeButton.getSelection());
		} else if (event.widget.equals(externalCodeText)) {
			model.setExternalCode(externalCodeText.getText());
		} else if (event.widget.equals(cxxNameText)) {
			model.setCxxName(cxxNameText.getText());
		} else if (event.widget.equals(umlNameText)) {
			model.setUMLName(umlNameText.getText());
		} else if (event.widget.equals(prefixText)) {
			model.setPrefix(prefixText.getText());
		} else if (event.widget.equals(delegateContainerButton)) {
			model.setDelegateContainer(delegateContainerButton.getSelection());
		}

		refresh();
	}

	/**
	 * Falls back to CxxClass when the combo has no selection, so callers always get a kind.
	 */
	private ClassGenerationKind getSelectedElement() {
		StructuredSelection selection = (StructuredSelection) generationCombo.getSelection();
		if (!selection.isEmpty()) {
			return (ClassGenerationKind) selection.getFirstElement();
		} else {
			return ClassGenerationKind.CxxClass;
		}
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// The model is updated before refresh, so the preview rebuilt there already uses the new
		// kind.
		ClassGenerationKind generationKind = getSelectedElement();
		model.setGenerationKind(generationKind);

		refresh();
	}

	/**
	 * The preview is refreshed first, then visibility is set. With no code, everything except the
	 * no-code checkbox is hidden. With External, only the generation combo and the external-code
	 * field are shown. Otherwise the name and prefix fields are shown, plus the delegate-container
	 * checkbox only for CLI models. Hidden controls keep their grid cells because no GridData
	 * exclude is set.
	 */
	public void refresh() {
		previewZone.refresh();
		if (model.isNoCode()) {
			generateAsLabel.setVisible(false);
			generationCombo.getCombo().setVisible(false);
			externalCodeLabel.setVisible(false);
			externalCodeText.setVisible(false);
			umlNameLabel.setVisible(false);
			umlNameText.setVisible(false);
			cxxNameLabel.setVisible(false);
			cxxNameText.setVisible(false);
			prefixLabel.setVisible(false);
			prefixText.setVisible(false);
			delegateContainerButton.setVisible(false);
		} else {
			generateAsLabel.setVisible(true);
			generationCombo.getCombo().setVisible(true);
			// The kind comes from the combo, not the model. The two match because every combo
			// change is stored in the model before refresh is called.
			ClassGenerationKind generationKind = getSelectedElement();
			if (generationKind == ClassGenerationKind.External) {
				externalCodeLabel.setVisible(true);
				externalCodeText.setVisible(true);
				umlNameLabel.setVisible(false);
				umlNameText.setVisible(false);
				cxxNameLabel.setVisible(false);
				cxxNameText.setVisible(false);
				prefixLabel.setVisible(false);
				prefixText.setVisible(false);
				delegateContainerButton.setVisible(false);
			} else {
				externalCodeLabel.setVisible(false);
				externalCodeText.setVisible(false);
				umlNameLabel.setVisible(true);
				umlNameText.setVisible(true);
				cxxNameLabel.setVisible(true);
				cxxNameText.setVisible(true);
				prefixLabel.setVisible(true);
				prefixText.setVisible(true);
				if (model.isCLI()) {
					delegateContainerButton.setVisible(true);
				} else {
					delegateContainerButton.setVisible(false);
				}
			}
		}

	}

}
