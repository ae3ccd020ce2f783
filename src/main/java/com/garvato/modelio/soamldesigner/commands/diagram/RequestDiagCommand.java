/*
 * Plugs into SoaMLBoxCommand: acceptOwner filters drop targets by stereotype and create builds the
 * request point through SoaMLFactory, while the base class supplies the transaction, the placement
 * at the drawn box and the save.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a request point on a participant, service interface, capability, specification or agent.
 */
public class RequestDiagCommand extends SoaMLBoxCommand {

	public RequestDiagCommand() {
		super("Request", "requestPoint.png", "Create Request");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Any one of five stereotype names qualifies; the same list appears in ServiceDiagCommand,
		// so change both together.
		return owner.isStereotyped("Participant") || owner.isStereotyped("ServiceInterface_Class")
				|| owner.isStereotyped("Capability_Class") || owner.isStereotyped("Specification")
				|| owner.isStereotyped("Agent");
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createRequestPoint(owner, "Request").getElement();
	}
}
