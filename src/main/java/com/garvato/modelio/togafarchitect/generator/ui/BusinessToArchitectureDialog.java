/*
 * Shows a modal dialog in which the user picks or types a target from a caller-supplied list, and
 * returns the chosen text. createContentArea builds a label and an editable combo filled from the
 * list, and addButtonsInButtonBar creates OK and Cancel. init sizes and places the shell, attaches
 * the listeners and sets OK's first state, so it needs both builders to have run first.
 * handleEvent keeps OK enabled only while the combo text is non-empty, and okPressed stores that
 * text for getResult.
 */
package com.garvato.modelio.togafarchitect.generator.ui;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.util.Vector;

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

public class BusinessToArchitectureDialog extends ModelioDialog implements Listener {
	// Composite
	private Composite composite = null;

	// Buttons
	private Button okButton = null;
	private Button cancel = null;

	// Userset variable
	private Combo targetCombo;
	/**
	 * Set only in okPressed; it stays null if the dialog is cancelled.
	 */
	private String combo_result;
	private Vector<String> combo_elements;

	/**
	 * Constructor Creates the Modal Dialog.
	 * 
	 * @param parentShell
	 *            The Parent Shell.
	 * @param combo_elements
	 *            Combo entries.
	 * @param namespace
	 *            The Application Namespace.
	 */
	public BusinessToArchitectureDialog(Shell parentShell, Vector<String> combo_elements, String namespace) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
		this.combo_elements = combo_elements;
	}

	@Override
	public void handleEvent(Event event) {
		// Only combo changes matter: empty combo text disables OK and any other text enables it.
		// Key events from Cancel fall through with no effect.
		if (event.widget.equals(targetCombo))
			if (targetCombo.getText().equals("")) {
				okButton.setEnabled(false);
			} else {
				okButton.setEnabled(true);
			}
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {

		this.okButton = createButton(parent, IDialogConstants.OK_ID,
				IDialogConstants.OK_LABEL, true);
		this.cancel = createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	private void addListeners() {
		this.targetCombo.addListener(SWT.Modify, this);
		this.cancel.addListener(SWT.KeyDown, this);
		this.okButton.addListener(SWT.None, this);
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed closes the dialog, so that getResult can still return the
		// chosen text afterwards.
		this.combo_result = this.targetCombo.getText();
		super.okPressed();
	}

	public String getResult() {
		return this.combo_result;
	}

	@Override
	public Control createContentArea(Composite parent) {
		this.composite = new Composite(parent, SWT.NONE);
		this.composite.setLayout(new FormLayout());
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		this.composite.setLayoutData(gd_composite);

		Label targetLabel = new Label(this.composite, SWT.NONE);
		FormData targetLabelData = new FormData();
		targetLabelData.bottom = new FormAttachment(0, 35);
		targetLabelData.right = new FormAttachment(0, 150);
		targetLabelData.top = new FormAttachment(0, 15);
		targetLabelData.left = new FormAttachment(0, 5);
		targetLabel.setLayoutData(targetLabelData);
		targetLabel.setText(Messages.getString("Ui.BusinessToArchitectureDialog.Target"));

		this.targetCombo = new Combo(this.composite, SWT.NONE);
		FormData targetComboData = new FormData();
		// With no bottom attachment the combo keeps its preferred height; it spans from 150 pixels
		// in to 10 pixels short of the right edge.
		targetComboData.right = new FormAttachment(100, -10);
		targetComboData.top = new FormAttachment(0, 15);
		targetComboData.left = new FormAttachment(0, 150);
		this.targetCombo.setLayoutData(targetComboData);
		// A null list makes this loop throw; an empty list leaves the combo blank.
		for (String element : this.combo_elements) {
			this.targetCombo.add(element);
		}

		// Pre-selects the first entry, so OK starts enabled whenever the list is non-empty.
		this.targetCombo.select(0);

		return this.composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setSize(500, 150);
		// Centres horizontally for the 500-pixel width, and the vertical offset subtracts 100,
		// half of 200: on a 1920 by 1080 screen, x = 960 - 250 = 710 and y = 540 - 100 = 440.
		int x = (shell.getDisplay().getPrimaryMonitor().getBounds().width / 2) - (500 / 2);
		int y = (shell.getDisplay().getPrimaryMonitor().getBounds().height / 2) - (200 / 2);
		shell.setLocation(x, y);
		// Minimum settings
		shell.setMinimumSize(400, 220);
		shell.setText("Togaf Architect");

		setTitle(Messages.getString("Ui.BusinessToArchitectureDialog.setTitle"));
		setMessage(Messages.getString("Ui.BusinessToArchitectureDialog.SetMessage"));

		addListeners();
		// The Modify listener was attached after select(0), so the initial state is computed here
		// rather than in handleEvent.
		this.okButton.setEnabled(!this.targetCombo.getText().equals(""));
	}
}
