/*
 * Context command whose action only opens an information dialog announcing its launch, with no
 * parent window. Both availability checks return true for every selection, including an empty one,
 * and nothing in the model is read or changed.
 */
package com.garvato.modelio.hibernatedesigner.hibernaterevers.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import org.eclipse.jface.dialogs.MessageDialog;

public class HibernateRevers extends DefaultMdacContextualCommand {

	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		MessageDialog.openInformation(null, "Information", "'HibernateRevers' command launched.");
	}

	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}
}
