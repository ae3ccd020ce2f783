/*
 * Context command that ignores the selection and opens SQLToHibernateView on the active shell. The
 * view is titled and described with the command's localized label and tooltip, and it receives the
 * module.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.wizard.gui.SQLToHibernateView;

import org.eclipse.swt.widgets.Display;

/**
 * Opens the SQLToHibernateView wizard.
 */
public class SQLToHibernate extends DefaultMdacContextualCommand {

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		SQLToHibernateView view = new SQLToHibernateView(Display.getDefault().getActiveShell(), Messages.getString("Ui.Command.SQLToHibernate.Label"),
				Messages.getString("Ui.Command.SQLToHibernate.Tooltip"), mdac);
		view.open();
	}
}
