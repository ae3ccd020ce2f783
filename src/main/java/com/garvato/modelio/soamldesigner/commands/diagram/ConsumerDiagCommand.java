/*
 * Palette tool that creates a Consumer, with base name Consumer, in any model tree through
 * SoaMLFactory, and returns the model element behind the factory's result.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a Consumer interface in a package or other model tree.
 */
public class ConsumerDiagCommand extends SoaMLBoxCommand {

	public ConsumerDiagCommand() {
		super("Consumer", "consumer.png", "Create Consumer");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// No stereotype is required of the owner; being a model tree is enough for the cast in
		// create.
		return owner instanceof IModelTree;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createConsumer((IModelTree) owner, "Consumer").getElement();
	}
}
