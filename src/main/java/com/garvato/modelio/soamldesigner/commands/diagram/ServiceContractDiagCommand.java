/*
 * Supplies SoaMLBoxCommand with an owner test and a factory call; a drop on the diagram background
 * resolves to the diagram origin, which must itself be a model tree to pass.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a ServiceContract collaboration in a package or other model tree.
 */
public class ServiceContractDiagCommand extends SoaMLBoxCommand {

	public ServiceContractDiagCommand() {
		super("Service Contract", "serviceContract.png", "Create Service Contract");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner instanceof IModelTree;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		// The cast relies on acceptOwner having admitted only model trees before the tool runs.
		return new SoaMLFactory().createServiceContract((IModelTree) owner, "ServiceContract").getElement();
	}
}
