/*
 * Palette tool that creates a Provider, with base name Provider, in any model tree through
 * SoaMLFactory, and returns the element behind the factory's result.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a Provider interface in a package or other model tree.
 */
public class ProviderDiagCommand extends SoaMLBoxCommand {

	public ProviderDiagCommand() {
		super("Provider", "provider.png", "Create Provider");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Any model tree is accepted with no stereotype check, which matches the IModelTree cast
		// in create.
		return owner instanceof IModelTree;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createProvider((IModelTree) owner, "Provider").getElement();
	}
}
