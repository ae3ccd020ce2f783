package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Agent extends Participant  {

	/**
	 * Applies the Agent stereotype, chooses the name against the owner's current children, and
	 * only then attaches the class to that owner.
	 */
	protected Agent(IModelTree owner_elem, String name)
	{
		setStereotype("Agent");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IClass)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : Agent
	*/
	public Agent(String realtype){}
	
	/**
	* Constructor for the associated class : Agent
	*/
	public Agent(IClass p_element){super(p_element);}
	
	/**
	 * Set the owner of the Agent of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Agent of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package; a null owner comes back as
		// null.
		return (IPackage) getElement().getOwner();
	}

}
