/*
 * Offers the SoaML diagram action for one selected model element and creates the matching diagram
 * inside a transaction. getDiagramKind maps the element's stereotype to a diagram label. accept
 * uses that label to refuse the action when no diagram fits, and actionPerformed uses the same
 * label both to build the diagram name and to choose the DiagramFactory method. Any exception
 * rolls the transaction back and prints its message.
 */
package com.garvato.modelio.soamldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.soamldesigner.profile.View.DiagramFactory;

/**
 * "SoaML Diagrams" action: creates, in the selected SoaML element, the SoaML diagram that fits it
 * (the diagram constructors set its display, save it and open its editor).
 */
public class SoaMLDiagramCommand implements IMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac mdac) {
		return selectedElements.size() == 1 && selectedElements.get(0) instanceof IModelElement
				&& getDiagramKind((IModelElement) selectedElements.get(0)) != null;
	}

	/**
	 * @return the label of the diagram made for this element, null when none fits it
	 */
	static String getDiagramKind(IModelElement element) {
		// The tests run in this order and the first match wins, so an element stereotyped both
		// Participant and ServiceInterface_Class gets a Participant Diagram.
		if (element.isStereotyped("Participant") || element.isStereotyped("Agent")) {
			return "Participant Diagram";
		} else if (element.isStereotyped("Capability_Class")) {
			return "Capability Diagram";
		} else if (element.isStereotyped("ServiceInterface_Class")) {
			return "Service Interface Diagram";
		} else if (element.isStereotyped("ServiceContract")) {
			return "Service Contract Diagram";
		} else if (element.isStereotyped("MessageType_Class")) {
			return "Message Diagram";
		} else if (element.isStereotyped("ServicesArchitecture") || element.isStereotyped("SoaMLPackage")) {
			return "Services Architecture Diagram";
		}
		// Null means no SoaML diagram fits, and accept turns it into a refusal.
		return null;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("SoaMLDiagramCommand");
		try {
			IModelElement owner = (IModelElement) selectedElements.get(0);
			String kind = getDiagramKind(owner);
			// For a Capability_Class named Shipping, the diagram is called "Shipping Capability
			// Diagram".
			String name = owner.getName() + " " + kind;
			DiagramFactory factory = new DiagramFactory();
			// The labels compared here must match those returned by getDiagramKind word for word,
			// or the element falls through to the architecture diagram.
			if (kind.equals("Participant Diagram")) {
				factory.createParticipantArchitectureDiagram(name, owner);
			} else if (kind.equals("Capability Diagram")) {
				factory.createServiceCapabilityDiagram(name, owner);
			} else if (kind.equals("Service Interface Diagram")) {
				factory.createServiceInterfaceDiagram(name, owner);
			} else if (kind.equals("Service Contract Diagram")) {
				factory.createServiceContractDiagram(name, owner);
			} else if (kind.equals("Message Diagram")) {
				factory.createMessageDiagram(name, owner);
			} else {
				// This branch is reached for Services Architecture Diagram, the only label left
				// once accept has passed.
				factory.createServiceArchitectureDiagram(name, owner);
			}
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			Modelio.err.println(e.getMessage());
		}
	}
}
