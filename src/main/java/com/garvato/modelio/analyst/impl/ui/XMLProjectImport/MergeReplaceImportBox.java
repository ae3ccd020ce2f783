/*
 * Shows a modal dialog that asks whether an import should merge into or replace the element whose
 * name is passed in, and exposes the answer through the replace and merge flags. createContentArea
 * builds the two radio buttons and a description label, and registers the dialog as their
 * listener. init reads those widgets, so it must run after the content area exists; it selects
 * merge by default. Each later radio selection goes through handleEvent, which keeps the two flags
 * opposite and swaps the description text.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.api.ui.ModelioDialog;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MergeReplaceImportBox extends ModelioDialog implements Listener, ISelectionChangedListener {

	/**
	 * Set together by init and handleEvent, so once init has run exactly one of replace and merge
	 * is true.
	 */
	protected boolean replace;
	protected boolean merge;
	protected String cibledElement;
	private Shell parentShell;
	private Button replaceRadio;
	private Button mergeRadio;
	private Label option;

	protected MergeReplaceImportBox(Shell parentShell, String name) {
		super(parentShell);
		this.parentShell = parentShell;
		this.cibledElement = name;
		setShellStyle(SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	@Override
	public void handleEvent(final Event event) {
		// Reads the radios' current state rather than the event source, so the deselect and select
		// events that SWT sends for one click both leave the same result.
		if (this.replaceRadio.getSelection()) {
			this.replace = true;
			this.merge = false;
			final String text = Messages.getString("MergeReplaceImportBox.optionReplace");
			this.option.setText(text);
		} else if (this.mergeRadio.getSelection()) {
			this.merge = true;
			this.replace = false;
			final String text = Messages.getString("MergeReplaceImportBox.optionMerge");
			this.option.setText(text);
		}

	}

	@Override
	public void selectionChanged(final SelectionChangedEvent event) {
		// Do nothing when selection changed
	}

	private void addListeners() {
		this.replaceRadio.addListener(SWT.Selection, this);
		this.mergeRadio.addListener(SWT.Selection, this);
	}

	@Override
	public void addButtonsInButtonBar(final Composite parent) {
		// Only an OK button is offered, so the dialog closes with one of the two options chosen.
		this.createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	@Override
	public Control createContentArea(final Composite parent) {

		// Selection Composite
		final Composite composite = new Composite(parent, SWT.NONE);
		final GridData dataComposite = new GridData(SWT.FILL, SWT.FILL, true, true);
		composite.setLayoutData(dataComposite);
		final GridLayout gridLayout = new GridLayout(1, true);
		composite.setLayout(gridLayout);

		// Group
		final Group groupe = new Group(composite, SWT.SHADOW_OUT);
		groupe.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		final GridLayout gridLayoutGroup = new GridLayout(1, true);
		groupe.setLayout(gridLayoutGroup);
		groupe.setText(Messages.getString("MergeReplaceImportBox.option"));

		// First radio button: Merge
		this.mergeRadio = new Button(groupe, SWT.RADIO);
		this.mergeRadio.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		String text = Messages.getString("MergeReplaceImportBox.mergeRadio");
		text = text + " " + this.cibledElement;
		this.mergeRadio.setText(text);

		// Second radio button: Replace
		this.replaceRadio = new Button(groupe, SWT.RADIO);
		this.replaceRadio.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 1, 1));
		text = Messages.getString("MergeReplaceImportBox.replaceRadio");
		text = text + " " + this.cibledElement;
		this.replaceRadio.setText(text);

		// Description label of merge/replace options
		this.option = new Label(composite, SWT.NULL);
		this.option.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, true, 1, 1));
		// Shows the replace radio's text until init swaps in the merge description.
		this.option.setText(text);

		// add listeners
		this.addListeners();

		return composite;
	}

	public void init() {

		this.getShell().setSize(500, 250);
		// Subtracts half of the 500x250 shell from half the parent's size; a 1200x800 parent gives
		// (350, 275).
		final int locationX = (this.parentShell.getSize().x / 2) - 250;
		final int locationY = (this.parentShell.getSize().y / 2) - 125;
		this.getShell().setLocation(locationX, locationY);
		this.setTitle(Messages.getString("MergeReplaceImportBox.Title"));
		this.setMessage(Messages.getString("MergeReplaceImportBox.Description"));
		this.setLogoImage(null);

		// Checks Merge as default option
		this.replaceRadio.setSelection(false);
		this.mergeRadio.setSelection(true);
		final String text = Messages.getString("MergeReplaceImportBox.optionMerge");
		this.option.setText(text);
		this.merge = true;
		this.replace = false;

	}

}
