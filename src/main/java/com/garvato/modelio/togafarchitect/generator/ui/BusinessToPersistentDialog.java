/*
 * Shows a modal dialog where the user picks or types one target from a caller-supplied list, and
 * returns the chosen text after OK. It uses the same build order as the sibling dialogs:
 * createContentArea fills the combo and addButtonsInButtonBar creates OK and Cancel. init
 * dereferences both, then sizes and positions the shell, attaches the listeners and sets OK's
 * first state. handleEvent keeps OK enabled only while the combo text is non-empty.
 */
package com.garvato.modelio.togafarchitect.generator.ui;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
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

public class BusinessToPersistentDialog extends ModelioDialog implements Listener {
	/**
	 * Filled by okPressed; it stays null when the dialog is cancelled.
	 */
	private String combo_result;
	private Composite composite = null;
	private Button okButton = null;
	private Button cancel = null;
	// Userset variable
	private Combo targetCombo;
	private Vector<String> combo_elements;

	public BusinessToPersistentDialog(Shell parentShell, Vector<String> combo_elements, String namespace) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
		this.combo_elements = combo_elements;
	}

	@Override
	public void handleEvent(Event event) {
		// Empty combo text disables OK and any other text enables it. Events from other widgets,
		// such as Cancel key presses, leave OK as it is.
		if (event.widget.equals(targetCombo))
			if (targetCombo.getText().equals("")) {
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

	private void addListeners() {
		targetCombo.addListener(SWT.Modify, this);
		cancel.addListener(SWT.KeyDown, this);
		okButton.addListener(SWT.None, this);
	}

	@Override
	protected void okPressed() {
		// Captured before super.okPressed closes the dialog, so getResult can return it
		// afterwards.
		combo_result = targetCombo.getText();
		super.okPressed();
	}

	public String getResult() {
		return this.combo_result;
	}

	@Override
	public Control createContentArea(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FormLayout());
		GridData gd_composite = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1);
		composite.setLayoutData(gd_composite);

		/*
		 *** Create Target Label
		 */
		Label targetLabel = new Label(composite, SWT.NONE);
		FormData targetLabelData = new FormData();
		targetLabelData.bottom = new FormAttachment(0, 35);
		targetLabelData.right = new FormAttachment(0, 150);
		targetLabelData.top = new FormAttachment(0, 15);
		targetLabelData.left = new FormAttachment(0, 5);
		targetLabel.setLayoutData(targetLabelData);
		targetLabel.setText(Messages.getString("Ui.BusinessToPersistentDialog.Target"));

		/*
		 *** Create Target Combo
		 */
		targetCombo = new Combo(composite, SWT.NONE);
		FormData targetComboData = new FormData();
		targetComboData.right = new FormAttachment(100, -10);
		targetComboData.top = new FormAttachment(0, 15);
		targetComboData.left = new FormAttachment(0, 150);
		targetCombo.setLayoutData(targetComboData);
		// combo_elements must be non-null, or this loop throws; an empty list leaves the combo
		// blank and OK disabled.
		for (String element : combo_elements) {
			targetCombo.add(element);
		}

		/*
		 *** Select the first element in the combo.
		 */
		targetCombo.select(0);

		return composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setSize(500, 130);
		// Adds the monitor's own origin so the shell lands on the primary monitor even when that
		// monitor is not at 0,0. For bounds x = 1920, y = 0, width 1920 and height 1080, x = 1920
		// + 960 - 250 = 2630 and y = 0 + 540 - 100 = 440.
		Rectangle screen = shell.getDisplay().getPrimaryMonitor().getBounds();
		int x = screen.x + (screen.width / 2) - (500 / 2);
		int y = screen.y + (screen.height / 2) - (200 / 2);
		shell.setLocation(x, y);
		// Minimum settings
		shell.setMinimumSize(400, 220);
		shell.setText("Togaf Architect");

		setTitle(Messages.getString("Ui.BusinessToPersistentDialog.setTitle"));
		setMessage(Messages.getString("Ui.BusinessToPersistentDialog.SetMessage"));

		addListeners();
		// The listeners were attached after the combo was filled, so OK's starting state is set
		// directly here.
		okButton.setEnabled(!targetCombo.getText().equals(""));
	}
}
