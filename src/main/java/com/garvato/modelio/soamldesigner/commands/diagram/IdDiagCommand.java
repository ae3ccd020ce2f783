/*
 * Palette tool that adds an attribute, with base name Id, to a class carrying any of six SoaML
 * stereotypes, built by SoaMLFactory.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates an id attribute in a SoaML class.
 */
public class IdDiagCommand extends SoaMLBoxCommand {

	public IdDiagCommand() {
		super("Id", "id.png", "Create Id");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Only classes qualify, so a MessageType_DataType or ServiceInterface_Interface owner is
		// refused here even though create casts to the wider IClassifier.
		return owner instanceof IClass && (owner.isStereotyped("Agent") || owner.isStereotyped("Capability_Class")
				|| owner.isStereotyped("MessageType_Class") || owner.isStereotyped("Participant")
				|| owner.isStereotyped("ServiceInterface_Class") || owner.isStereotyped("Specification"));
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createId((IClassifier) owner, "Id").getElement();
	}
}
