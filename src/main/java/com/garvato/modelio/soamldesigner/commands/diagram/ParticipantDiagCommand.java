/*
 * Palette tool that builds a Participant class directly through the modeling session rather than
 * through SoaMLFactory. It creates a class, adds the Participant stereotype, names the class from
 * the base Participant against the package's contents, and then sets the package as owner.
 */
package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

/**
 * Palette tool that creates a class stereotyped Participant in a package.
 */
public class ParticipantDiagCommand extends SoaMLBoxCommand {

	public ParticipantDiagCommand() {
		super("Participant", "participant.png", "Create Participant");
	}

	@Override
	protected boolean acceptOwner(IModelElement owner) {
		return owner instanceof IPackage;
	}

	@Override
	protected IModelElement create(IModelElement owner) throws Exception {
		IClass element = Modelio.getInstance().getModelingSession().getModel().createClass();
		// The stereotype is looked up by name for IClass; adding it first means the class already
		// bears Participant when it is named and placed.
		element.addExtension(Modelio.getInstance().getModelingSession().getMetamodelExtensions().getStereotype(IClass.class, "Participant"));
		element.setName(ModelUtils.getName(((IPackage) owner).getOwnedElement(), element, "Participant"));
		element.setOwner((IPackage) owner);
		return element;
	}
}
