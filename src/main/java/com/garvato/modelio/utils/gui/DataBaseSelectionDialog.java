/*
 * Modal dialog that lets the user pick one SQLTYPE from a read-only drop-down and exposes the pick
 * after OK. The combo is filled from SQLTYPE.getTypes() in list order, and okPressed maps the
 * selected index back into a fresh call of the same list, so the two calls must return the same
 * order. getSQLType stays null until OK is pressed, so a cancelled dialog yields null.
 */
package com.garvato.modelio.utils.gui;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.utils.externalisation.Messages;
import com.garvato.modelio.utils.types.SQLTYPE;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class DataBaseSelectionDialog extends ModelioDialog implements Listener {

	private String title;
	private String subtitle;

	private Composite composite = null;

	private Combo typeSQL = null;

	/**
	 * Set only in okPressed; null until the user confirms.
	 */
	private SQLTYPE choixSql;

	public DataBaseSelectionDialog(Shell parentShell, String title, String subtitle) {

		super(parentShell);
		this.setShellStyle(SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.MAX | SWT.RESIZE | SWT.TITLE);
	
		this.title = title;
		this.subtitle = subtitle;

	}

	@Override
	public void handleEvent(Event event) {
	}

	public SQLTYPE getSQLType() {
		return choixSql;
	}

	@Override
	public void okPressed() {
		// The index is valid because the read-only combo has index 0 pre-selected and cannot be
		// cleared; with an empty type list getSelectionIndex gives -1 and get(-1) throws.
		choixSql = SQLTYPE.getTypes().get(typeSQL.getSelectionIndex());
		super.okPressed();
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("Ui.Command.Revers.Button.Ok"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
	}

	private void addListeners() {
		this.typeSQL.addListener(SWT.DefaultSelection, this);

	}

	public Control createContentArea(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new FormLayout());
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));

		Label typegrammaire = new Label(composite, SWT.NONE);
		FormData fd_typegrammaire = new FormData();
		fd_typegrammaire.top = new FormAttachment(0, 30);
		fd_typegrammaire.left = new FormAttachment(5, 10);
		typegrammaire.setLayoutData(fd_typegrammaire);
		typegrammaire.setText(Messages.getString("Ui.Command.Revers.Typesql"));

		typeSQL = new Combo(composite, SWT.CENTER | SWT.READ_ONLY);
		List<SQLTYPE> types = SQLTYPE.getTypes();
		String[] item_name = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			item_name[i] = types.get(i).name();
		}
		typeSQL.setItems(item_name);
		// Pre-selecting the first entry means OK always has a selection to read, as long as at
		// least one type exists.
		typeSQL.select(0);
		FormData fd_typeSQL = new FormData();
		fd_typeSQL.right = new FormAttachment(100, -37);
		fd_typeSQL.left = new FormAttachment(0, 115);
		fd_typeSQL.top = new FormAttachment(typegrammaire, 0, SWT.TOP);
		typeSQL.setLayoutData(fd_typeSQL);

		return composite;
	}

	@Override
	public void init() {
		Shell shell = getShell();
		shell.setSize(500, 200);
		// Centres the 500x200 shell on the primary monitor: on a 1920x1080 screen x = 960 - 250 =
		// 710 and y = 540 - 100 = 440.
		int x = shell.getDisplay().getPrimaryMonitor().getBounds().width / 2 - 250;
		int y = shell.getDisplay().getPrimaryMonitor().getBounds().height / 2 - 100;
		shell.setLocation(x, y);
		shell.setMinimumSize(400, 220);
		shell.setText("SQLDesigner");
		this.setTitle(title);
		this.setMessage(subtitle);
		addListeners();
	}

}
