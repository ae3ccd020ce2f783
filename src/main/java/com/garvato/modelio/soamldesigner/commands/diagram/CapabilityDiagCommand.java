/*
 * Palette tool that creates a Capability, with base name Capability, inside any model tree and
 * returns the model element wrapped by SoaMLFactory's result.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a Capability in a package or other model tree.
 */
public class CapabilityDiagCommand extends SoaMLBoxCommand {

	public CapabilityDiagCommand() {
		super("Capability", "capability.png", "Create Capability");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Any model tree is accepted with no stereotype check, which is all the cast in create
		// needs.
		return owner instanceof IModelTree;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createCapability((IModelTree) owner, "Capability").getElement();
	}
}
