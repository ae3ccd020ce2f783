/*
 * Plugs into SoaMLBoxCommand: acceptOwner filters drop targets by stereotype and create builds the
 * service point through SoaMLFactory, while the base class owns the transaction, the placement at
 * the drawn box and the save.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a service point on a participant, service interface, capability, specification or agent.
 */
public class ServiceDiagCommand extends SoaMLBoxCommand {

	public ServiceDiagCommand() {
		super("Service", "servicePoint.png", "Create Service");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Same five stereotypes as RequestDiagCommand and the explorer ServiceCommand; they must
		// be changed together to keep the tools consistent.
		return owner.isStereotyped("Participant") || owner.isStereotyped("ServiceInterface_Class")
				|| owner.isStereotyped("Capability_Class") || owner.isStereotyped("Specification")
				|| owner.isStereotyped("Agent");
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createServicePoint(owner, "Service").getElement();
	}
}
