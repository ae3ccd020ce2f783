package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Capability extends  com.garvato.modelio.soamldesigner.profile.uml.Class  {

	/**
	 * Applies the Capability_Class stereotype, chooses the name against the owner's children, then
	 * attaches the class to that owner.
	 */
	protected Capability(IModelTree owner_elem, String name)
	{
		setStereotype("Capability_Class");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IClass)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : Capability
	*/
	public Capability(String realtype){}
	
	/**
	* Constructor for the associated class : Capability
	*/
	public Capability(IClass p_element){super(p_element);}

	
	/**
	 * Set the owner of the Capability of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Capability of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
