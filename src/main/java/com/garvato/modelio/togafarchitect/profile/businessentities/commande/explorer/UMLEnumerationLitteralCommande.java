/*
 * Adds a new enumeration literal when the first selected element carries the TogafEnumeration
 * stereotype. accept enables the command only for such a selection, and actionPerformed then
 * creates the literal through the session's UML model, links it to the selected enumeration and
 * commits, all in one transaction.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IEnumerationLiteral;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;

public class UMLEnumerationLitteralCommande extends DefaultMdacContextualCommand {

	/**
	 * Returns true if the Command must be enabled for the element(s) given in parameter
	 */
	public boolean accept(ObList<IElement> selected_element, IMdac mdac) {
		// An empty selection disables the command, and only the first element of a multi-selection
		// is checked.
		if (selected_element.size() > 0)
			if (selected_element.get(0) instanceof IModelElement) {				
				IModelElement element = (IModelElement) selected_element.get(0);
				// A model element without the TogafEnumeration stereotype falls through to false.
				if (element.isStereotyped("TogafEnumeration") )
					return true;
			}
		return false; 
	}

	/**
	 * Action called when the Command is launched
	 */
	public void actionPerformed(ObList<IElement> selected_element, IMdac mdac){
		boolean commit = false;
		// The transaction is opened before any model change, so creating the literal and linking
		// it commit together or roll back together.
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("ApplicationArchitectureCommande");
		IModelingSession session = Modelio.getInstance().getModelingSession();
		IUmlModel model = session.getModel();
		try {
			// The cast relies on accept having already checked that the first element is a model
			// element.
			IModelElement parent = (IModelElement) selected_element.get(0);
			IEnumerationLiteral proxy = model.createEnumerationLiteral();
			// setValuated runs only when the parent really is an IEnumeration and is skipped for
			// any other stereotyped element.
			if (parent instanceof IEnumeration)
				proxy.setValuated((IEnumeration)parent);
			Modelio.getInstance().getModelingSession().commit(tr);
			commit = true;
		}
		catch (Exception e) {
			// The flag stops a rollback of a transaction that has already committed; an exception
			// thrown by commit itself leaves it false, so that transaction is rolled back.
			if (! commit)
				Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

}
