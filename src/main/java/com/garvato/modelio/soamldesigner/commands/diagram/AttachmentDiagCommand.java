/*
 * Palette tool that adds an attachment, with base name Attachment, to a classifier bearing any of
 * nine SoaML stereotypes, and returns the model element behind SoaMLFactory's result.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates an attachment attribute in a message type or other SoaML classifier.
 */
public class AttachmentDiagCommand extends SoaMLBoxCommand {

	public AttachmentDiagCommand() {
		super("Attachment", "attachment.png", "Create Attachment");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// The owner must be a classifier and carry at least one listed stereotype, so a plain
		// class or a package is refused; the cast in create relies on this check.
		return owner instanceof IClassifier && (owner.isStereotyped("MessageType_Class") || owner.isStereotyped("MessageType_DataType")
				|| owner.isStereotyped("MessageType_Signal") || owner.isStereotyped("Participant")
				|| owner.isStereotyped("ServiceInterface_Class") || owner.isStereotyped("ServiceInterface_Interface")
				|| owner.isStereotyped("Capability_Class") || owner.isStereotyped("Specification") || owner.isStereotyped("Agent"));
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createAttachment((IClassifier) owner, "Attachment").getElement();
	}
}
