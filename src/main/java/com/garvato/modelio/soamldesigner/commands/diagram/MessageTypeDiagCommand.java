/*
 * Palette tool that creates a MessageType class, with base name MessageType, in any model tree via
 * SoaMLFactory, and returns the underlying model element.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that creates a MessageType class in a package or other model tree.
 */
public class MessageTypeDiagCommand extends SoaMLBoxCommand {

	public MessageTypeDiagCommand() {
		super("Message Type", "messageType.png", "Create Message Type");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		// Only the owner's kind is checked, so a model tree with any stereotype, or with none, can
		// take a message type.
		return owner instanceof IModelTree;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		return new SoaMLFactory().createMessageType((IModelTree) owner, "MessageType").getElement();
	}
}
