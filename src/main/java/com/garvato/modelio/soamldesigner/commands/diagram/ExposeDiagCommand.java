/*
 * Link tool for an Expose dependency. acceptSource and acceptTarget check the stereotypes of the
 * two ends, and create builds the dependency through SoaMLFactory, makes the capability its owner
 * and points it at the service interface.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.soamldesigner.profile.SoaML.Expose;
import com.garvato.modelio.soamldesigner.profile.SoaML.SoaMLFactory;

/**
 * Palette tool that draws an Expose dependency from a capability to the service interface that
 * exposes it.
 */
public class ExposeDiagCommand extends SoaMLLinkCommand {

	public ExposeDiagCommand() {
		super("Expose", "Create Expose");
	}

	@Override
	protected boolean acceptSource(IModelElement source) {
		return source.isStereotyped("Capability_Class");
	}

	@Override
	protected boolean acceptTarget(IModelElement source, IModelElement target) {
		// The source is not consulted here, and any ServiceInterface, in its class or its
		// interface form, is a valid target.
		return target.isStereotyped("ServiceInterface_Class") || target.isStereotyped("ServiceInterface_Interface");
	}

	@Override
	protected IModelElement create(IModelElement source, IModelElement target) throws Exception {
		Expose expose = new SoaMLFactory().createExpose();
		expose.setOwner(source);
		expose.getElement().setDependsOn(target);
		return expose.getElement();
	}
}
