/*
 * Specialises the layer wrapper: the creating constructor stereotypes and names a fresh package,
 * getters rewrap its current owner, and add methods reassign that owner.
 */
package com.garvato.modelio.togafarchitect.profile.structure.model;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model.TogafApplicationComponent;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * Package stereotyped "LogicalDataModel", owned either by an application layer
 * or by a TOGAF application component.
 */
public class LogicalDataModel extends Layer {

	public LogicalDataModel() {
		// Calls the wrapping super constructor, not the default one, so no Layer stereotype is
		// applied.
		super(Modelio.getInstance().getModelingSession().getModel()
				.createPackage());
		ModelUtils.setStereotype(this.element, "LogicalDataModel");
		this.element.setName(ResourceManager.getName("LogicalDataModel"));
	}

	public LogicalDataModel(IPackage element) {
		super(element);
	}

	public ApplicationLayer getApplicationLayer() {

		// The cast fails if the owner is not a package, for example when a component owns this
		// model.
		return new ApplicationLayer((IPackage) this.element.getOwner());
	}

	public void addApplicationLayer(ApplicationLayer model) {
		this.element.setOwner(model.getElement());
	}

	public TogafApplicationComponent getTogafApplicationComponent() {

		return new TogafApplicationComponent((IComponent) this.element.getOwner());
	}

	public void addTogafApplicationComponent(TogafApplicationComponent model) {
		// Replaces any earlier owner, such as an application layer.
		this.element.setOwner(model.getElement());
	}
}
