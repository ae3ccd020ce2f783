/*
 * Contextual command that gives the selected port element the port type the profile factory finds
 * for it, within one modeling transaction. It is offered only when the first selected element
 * carries the wsdlPort stereotype, and actionPerformed casts that element to IAttribute.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPort;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;

public class WSDLTypePortCommande extends DefaultMdacContextualCommand {

	public WSDLTypePortCommande() {

	}

	@SuppressWarnings("unused")
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {

		// Created before the try block so the catch block can still reach it for rollback; commit
		// runs on the normal path and rollback only after an exception.
		ITransaction tr = Modelio.getInstance().getModelingSession()
				.createTransaction("WSDLImportCommande");
		try {
			wsdlPort port = new wsdlPort((IAttribute) selectedElements.get(0));
			ProfilwsdlFactory factory = new ProfilwsdlFactory();
			wsdlPortType type = factory.getPortType(port.getElement());
			// A null port type leaves the port unchanged, but the transaction is still committed.
			if (type != null)
				port.setPortType(type);
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			e.printStackTrace();
			Modelio.getInstance().getModelingSession().rollback(tr);
		}

	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {

		// Only the first selected element decides; the rest of a multiple selection is ignored.
		if (selectedElements.size() > 0
				&& selectedElements.get(0) instanceof IModelElement) {
			IModelElement mo_element = null;
			mo_element = (IModelElement) selectedElements.get(0);
			if (mo_element.isStereotyped("wsdlPort"))
				return true;
		}

		return false;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {

		return true;
	}

}
