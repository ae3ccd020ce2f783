/*
 * Shows a modal dialog where the user picks a target from a caller-supplied list and edits an
 * application namespace, then hands both values back to the caller. The constructor stores the
 * list and the starting namespace, and createContentArea builds the labels, the combo and the text
 * field from them. addButtonsInButtonBar creates OK and Cancel, and init sizes and centres the
 * shell, wires the listeners and sets OK's first state; init dereferences the buttons and both
 * inputs, so it relies on the two builders having run first. Whenever the combo or the namespace
 * text changes, handleEvent keeps OK enabled only while both are non-empty. okPressed copies both
 * values into fields that getResult and getNamespace return after the dialog closes.
 */
package com.garvato.modelio.togafarchitect.generator.ui;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ArchitectureToJavaDialog extends ModelioDialog implements Listener {
	// Composite
	private Composite composite = null;

	// Buttons
	private Button okButton = null;
	private Button cancel = null;

	// Userset variable
	private Combo targetCombo;
	private Text namespaceText;
	/**
	 * Holds the combo text captured in okPressed; it stays null if the dialog is cancelled, so
	 * getResult returns null then.
	 */
	private String combo_result;
	/**
	 * Starts as the constructor's namespace and is replaced with the edited text only on OK; on
	 * cancel getNamespace still returns the original value.
	 */
	private String namespace;
	private List<String> combo_elements;

	/**
	 * Constructor Creates the Modal Dialog.
	 * 
	 * @param parentShell
	 *            The Parent Shell.
	 * @param combo_elements
	 *            Combo entries.
	 * @param namespace
	 *            The application Namespace to use.
	 */
	public ArchitectureToJavaDialog(Shell parentShell, List<String> combo_elements, String namespace) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
		this.combo_elements = combo_elements;
		this.namespace = namespace;
	}

	/*
	 * ** Used to detect the event produced by the dialog.
	 */
	@Override
	public void handleEvent(Event event) {
		// Both branches apply the same rule: OK is enabled only when neither the combo text nor
		// the namespace text is empty, so a selected target with a blank namespace disables it.
		// Events from other widgets, such as Cancel's key presses, change nothing.
		if (event.widget.equals(targetCombo))
			if (targetCombo.getText().equals("") || namespaceText.getText().equals("")) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
		else if (event.widget.equals(namespaceText))
			if (targetCombo.getText().equals("") || namespaceText.getText().equals("")) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		cancel = createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	/*
	 * ** Used to add listeners to components.
	 */
	private void addListeners() {
		namespaceText.addListener(SWT.Modify, this);
		targetCombo.addListener(SWT.Modify, this);
		cancel.addListener(SWT.KeyDown, this);
		okButton.addListener(SWT.None, this);
	}

	@Override
	protected void okPressed() {
		// Values are read here, while the widgets still exist, because super.okPressed closes the
		// dialog and getResult and getNamespace are called afterwards.
		combo_result = targetCombo.getText();
		namespace = namespaceText.getText();
		super.okPressed();
	}

	/**
	 * Get the Dialog Textual result.
	 * 
	 * @return Value entered by user.
	 */
	public String getResult() {
		return combo_result;
	}

	public String getNamespace() {
		return namespace;
	}

	@Override
	public Control createContentArea(Composite parent) {
		this.composite = new Composite(parent, SWT.NONE);
		this.composite.setLayout(new FormLayout());
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		this.composite.setLayoutData(gd_composite);

		/*
		 *** Create Target Label
		 */
		Label targetLabel = new Label(this.composite, SWT.NONE);
		FormData targetLabelData = new FormData();
		targetLabelData.bottom = new FormAttachment(0, 35);
		targetLabelData.right = new FormAttachment(0, 200);
		targetLabelData.top = new FormAttachment(0, 15);
		targetLabelData.left = new FormAttachment(0, 5);
		targetLabel.setLayoutData(targetLabelData);
		targetLabel.setText(Messages.getString("Ui.ArchitectureToJavaDialog.Target"));

		/*
		 *** Create Namespace Label
		 */
		Label namespaceLabel = new Label(this.composite, SWT.NONE);
		FormData namespaceLabelData = new FormData();
		namespaceLabelData.bottom = new FormAttachment(0, 70);
		namespaceLabelData.right = new FormAttachment(0, 200);
		namespaceLabelData.top = new FormAttachment(0, 50);
		// Aligns this label's left edge with the target label's left edge, 5 pixels in.
		namespaceLabelData.left = new FormAttachment(targetLabel, 0, SWT.LEFT);
		namespaceLabel.setLayoutData(namespaceLabelData);
		namespaceLabel.setText(Messages.getString("Ui.ArchitectureToJavaDialog.Namespace"));

		/*
		 *** Create Namespace Text
		 */
		namespaceText = new Text(this.composite, SWT.BORDER);
		FormData namespaceTextData = new FormData();
		namespaceTextData.bottom = new FormAttachment(0, 69);
		namespaceTextData.right = new FormAttachment(100, -5);
		namespaceTextData.top = new FormAttachment(0, 50);
		// Text field and combo both start 200 pixels from the left, where the labels end, and
		// stretch to 5 pixels short of the right edge.
		namespaceTextData.left = new FormAttachment(0, 200);
		namespaceText.setLayoutData(namespaceTextData);

		/*
		 *** Create Target Combo
		 */
		targetCombo = new Combo(this.composite, SWT.NONE);
		FormData targetComboData = new FormData();
		targetComboData.bottom = new FormAttachment(0, 36);
		targetComboData.right = new FormAttachment(100, -5);
		targetComboData.top = new FormAttachment(0, 15);
		targetComboData.left = new FormAttachment(0, 200);
		targetCombo.setLayoutData(targetComboData);
		// combo_elements must not be null or this loop throws.
		for (String element : this.combo_elements) {
			targetCombo.add(element);
		}

		// If the list is empty nothing is selected, the combo text stays empty and init leaves OK
		// disabled.
		targetCombo.select(0);	// Select the first element in the combo.
		// Text.setText rejects null, so the constructor's namespace must be non-null.
		namespaceText.setText(this.namespace);	// Display namespace
		targetCombo.setFocus();

		return this.composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setSize(500, 200);
		// Centres the 500 by 200 shell on the primary monitor: on a 1920 by 1080 screen, x = 960 -
		// 250 = 710 and y = 540 - 100 = 440.
		int x = (shell.getDisplay().getPrimaryMonitor().getBounds().width / 2) - (500 / 2);
		int y = (shell.getDisplay().getPrimaryMonitor().getBounds().height / 2) - (200 / 2);
		shell.setLocation(x, y);
		// Minimum settings
		shell.setMinimumSize(400, 220);
		shell.setText("Togaf Architect");

		setTitle(Messages.getString("Ui.ArchitectureToJavaDialog.setTitle"));
		setMessage(Messages.getString("Ui.ArchitectureToJavaDialog.SetMessage"));

		addListeners();
		// Sets OK's starting state here because the Modify listeners were attached after the
		// prefilled values were set, so no event reported them.
		okButton.setEnabled(!(targetCombo.getText().equals("") || namespaceText.getText().equals("")));
	}
}
