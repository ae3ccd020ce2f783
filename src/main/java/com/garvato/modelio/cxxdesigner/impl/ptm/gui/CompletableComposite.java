package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;

/**
 * A page of the project editor: it shows its part of the PTM model, and tells whether what was
 * entered is complete enough to save (the OK button of the dialog is enabled only when every page
 * is complete).
 */
public abstract class CompletableComposite extends Composite {

	public CompletableComposite(Composite parent, int style) {
		super(parent, style);
	}

	/**
	 * @return true when the page holds valid values.
	 */
	public abstract boolean isPageComplete();

	/**
	 * Fills the widgets of the page from the model.
	 */
	public abstract void getDataFromModel();

	/**
	 * @return the directory the user chose, or null when he cancelled.
	 */
	protected String chooseDirectory() {
		DirectoryDialog dialog = new DirectoryDialog(getShell());
		return dialog.open();
	}
}
