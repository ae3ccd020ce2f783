/*
 * Context command that ignores the selection and opens TableToSQLHibernateView on the active
 * shell. The view is titled and described with the command's localized label and tooltip, and it
 * receives the module for its work.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.wizard.gui.TableToSQLHibernateView;

import org.eclipse.swt.widgets.Display;

/**
 * Opens the TableToSQLHibernateView wizard.
 */
public class TableToHibernateSQL extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		TableToSQLHibernateView view = new TableToSQLHibernateView(Display.getDefault().getActiveShell(), Messages.getString("Ui.Command.TableToHibernateSQL.Label"),
				Messages.getString("Ui.Command.TableToHibernateSQL.Tooltip"), mdac);
		view.open();
	}
}
