/*
 * Wraps an IStateMachine. The no-argument constructor creates one through
 * createElement("StateMachine"), stereotypes it EntityLifeCycle and names it from ResourceManager,
 * and the other wraps an existing state machine. setParent makes the given name space its owner.
 */
package com.garvato.modelio.togafarchitect.profile.businessentities.model;

import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.profile.utils.ModelUtils;
import com.garvato.modelio.togafarchitect.profile.utils.ResourceManager;

/**
 * StateMachine stereotyped "EntityLifeCycle", named from the resource manager.
 */
public class EntityLifeCycle {

	protected IStateMachine element;

	public EntityLifeCycle() {
		element = (IStateMachine) Modelio.getInstance().getModelingSession().getModel().createElement("StateMachine");
		ModelUtils.setStereotype(element, "EntityLifeCycle");
		element.setName(ResourceManager.getName("EntityLifeCycle"));
	}

	public EntityLifeCycle(IStateMachine element) {
		this.element = element;
	}

	public IStateMachine getElement() {
		return element;
	}

	public void setParent(INameSpace parent) {
		this.element.setOwner(parent);
	}
}
