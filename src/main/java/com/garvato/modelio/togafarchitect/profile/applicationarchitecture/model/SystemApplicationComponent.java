/*
 * Wraps one UML component stereotyped SystemApplicationComponent: new ones are created,
 * stereotyped and named in the current modeling session, while existing ones are adopted
 * unchanged. The single element field carries all state, so placement and level changes go
 * straight to the model.
 */
package com.garvato.modelio.togafarchitect.profile.applicationarchitecture.model;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;
import com.garvato.modelio.togafarchitect.properties.TogafComponentLevel;

/**
 * Component stereotyped "SystemApplicationComponent", named from the resource manager.
 */
public class SystemApplicationComponent {

	protected IComponent element;

	public SystemApplicationComponent() {
		// No owner is passed; setParent attaches the component.
		element = Modelio.getInstance().getModelingSession().getModel().createComponent();
		ModelUtils.setStereotype(element, "SystemApplicationComponent");
		element.setName(ResourceManager.getName("SystemApplicationComponent"));
	}

	public SystemApplicationComponent(IComponent element) {
		// No stereotype check is made on adoption.
		this.element = element;
	}

	public IComponent getElement() {
		return element;
	}

	public void setParent(IModelTree parent) {
		this.element.setOwner(parent);
	}

	/**
	 * The level is kept in the "TogafComponentLevel" tagged value of the component.
	 */
	public void setLevel(TogafComponentLevel level) throws TagTypeNotFoundException {
		// The tag stores the constant name; getLevel feeds that text to
		// TogafComponentLevel.getValue.
		this.element.putTagValue("TogafComponentLevel", level.name());
	}

	public TogafComponentLevel getLevel() {
		return TogafComponentLevel.getValue(this.element.getTagValue("TogafComponentLevel"));
	}
}
