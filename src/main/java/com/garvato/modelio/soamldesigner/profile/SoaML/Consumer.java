package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Interface;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Consumer extends  Interface  {

	/**
	 * Applies the Consumer_Interface stereotype, chooses the name against the owner's children,
	 * then attaches the interface to that owner.
	 */
	protected Consumer(IModelTree owner_elem, String name)
	{
		setStereotype("Consumer_Interface");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IInterface)this._element).setOwner(owner_elem);
		
	}

	
	/**
	* Constructor for the associated class : Consumer
	*/
	public Consumer(){}
	
	/**
	* Constructor for the associated class : Consumer
	*/
	public Consumer(IInterface p_element){super(p_element);}

	
	/**
	 * Set the owner of the Consumer of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Consumer of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
