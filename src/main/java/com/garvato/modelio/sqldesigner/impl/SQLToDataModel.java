/*
 * Context command that runs a three-step import. A dialog picks the SQL dialect, and a file dialog
 * picks the script. SQLDesignerProxy then reverses the file into a DataBase table model and
 * transforms that model into the modeling session only if it validates. Cancelling either dialog
 * ends the command with nothing done.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqltable.model.MLD.DataBase;
import com.garvato.modelio.sqldesigner.wizard.SQLDesignerProxy;
import com.garvato.modelio.utils.gui.DataBaseSelectionDialog;

import java.io.File;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Asks for an SQL dialect and an SQL script, reverses the script into a table model and builds its
 * data model.
 */
public class SQLToDataModel extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		DataBaseSelectionDialog dialog = new DataBaseSelectionDialog(Display.getDefault().getActiveShell(),
				Messages.getString("Ui.Command.SQLToDataModel.Label"), Messages.getString("Ui.Command.SQLToDataModel.Tooltip"));
		// Stops on Cancel, and also on OK with no dialect chosen, so reverseSQL is never called
		// without a dialect.
		if (dialog.open() != Window.OK || dialog.getSQLType() == null) {
			return;
		}
		FileDialog fileDialog = new FileDialog(Display.getDefault().getActiveShell(), SWT.OPEN);
		// The dialog shows SQL scripts first, with all files as the second filter.
		fileDialog.setFilterExtensions(new String[] { "*.sql", "*.*" });
		String path = fileDialog.open();
		// SWT returns null from open when the file dialog is cancelled.
		if (path == null) {
			return;
		}
		SQLDesignerProxy proxy = new SQLDesignerProxy();
		DataBase database = proxy.reverseSQL(new File(path), dialog.getSQLType(), mdac.getModelingSession(), mdac);
		// The transform is only reached when validateTableModel returns true, so a rejected table
		// model is never written to the model.
		if (proxy.validateTableModel(database, true)) {
			proxy.transformTableToModel(database, mdac.getModelingSession(), mdac);
		}
	}
}
