/*
 * Context command that, when run, shows a fixed information message and does nothing else. Its
 * accept and isActiveFor checks ignore the selection and the module argument and always answer
 * true.
 */
package com.garvato.modelio.hibernatedesigner.hibernaterevers.commande;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import org.eclipse.jface.dialogs.MessageDialog;

public class JavaRevers extends DefaultMdacContextualCommand {

	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		MessageDialog.openInformation(null, "Information", "'JavaRevers' command launched.");
	}

	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

}
