/*
 * Contextual command that sets the type of a selected part element to the message type the profile
 * factory finds for it, inside one modeling transaction. accept enables it only when the first
 * selected element carries the wsdlAttMessage stereotype, and actionPerformed then casts that same
 * first element without checking it again.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.InvalidTransactionException;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlAttMessage;

public class WSDLTypeParameterCommande extends DefaultMdacContextualCommand {

	public WSDLTypeParameterCommande() {

	}

	@SuppressWarnings("unused")
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {

		// Starts as null and is set back to null right after commit, so the finally block rolls
		// back only when an exception stopped the work before commit, such as a failed cast or
		// factory call.
		ITransaction tr = null;
		try {
			tr = Modelio.getInstance().getModelingSession().createTransaction("WSDLTypeParameterCommande");
			wsdlAttMessage attr_message = new wsdlAttMessage(
					(IPort) selectedElements.get(0));
			ProfilwsdlFactory factory = new ProfilwsdlFactory();
			IModelElement type = factory.getMessageType(attr_message
					.getElement());
			// With no type found, the part keeps its current type and the transaction still
			// commits, leaving the model unchanged.
			if (type != null)
				attr_message.setattribut_Type(type);
			Modelio.getInstance().getModelingSession().commit(tr);
			tr = null;
		} catch (InvalidTransactionException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tr != null)
				Modelio.getInstance().getModelingSession().rollback(tr);
		}

	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {

		// Only the first selected element is tested; any other selected elements are ignored.
		if (selectedElements.size() > 0
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement mo_element = null;
			mo_element = (IModelElement) selectedElements.get(0);
			if (mo_element.isStereotyped("wsdlAttMessage"))
				return true;
		}

		return false;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {

		return true;
	}

}
