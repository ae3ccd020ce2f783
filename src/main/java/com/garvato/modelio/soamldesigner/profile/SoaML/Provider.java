package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.soamldesigner.profile.uml.Interface;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Provider extends  Interface  {

	/**
	 * The name is chosen against the owner's children before the interface is attached; here the
	 * owner can be any model tree.
	 */
	protected Provider(IModelTree owner_elem, String name)
	{
		setStereotype("Provider_Interface");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IInterface)this._element).setOwner(owner_elem);
		
	}

	
	/**
	* Constructor for the associated class : Provider
	*/
	public Provider(){}
	
	/**
	* Constructor for the associated class : Provider
	*/
	public Provider(IInterface p_element){super(p_element);}

	
	/**
	 * Set the owner of the Provider of type Interface
	 * @param element an object of type IInterface
	 */
	
	public void setOwner(IInterface element)
	{
		// Accepts only an interface as owner, while the constructor accepts any model tree.
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Provider of type IModelTree
	 * @return an object of type IModelTree
	 */
	
	public IModelTree getOwner()
	{
		// Returned without a cast, so an owner of any kind is handled.
		return getElement().getOwner();
	}

}
