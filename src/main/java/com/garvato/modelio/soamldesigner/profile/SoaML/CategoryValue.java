package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Instance;

public class CategoryValue extends  Instance  {

	protected CategoryValue()
	{
		// The stereotype is looked up for the IInstance metaclass explicitly, unlike the
		// single-argument calls in the sibling wrappers.
		setStereotype(IInstance.class,"CategoryValue_Instance");

		
	}
	
	/**
	* Constructor for the associated class : CategoryValue
	*/
	public CategoryValue(String realtype){}
	
	/**
	* Constructor for the associated class : CategoryValue
	*/
	public CategoryValue(IInstance p_element){super(p_element);}

	
	/**
	 * Set the owner of the CategoryValue of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the CategoryValue of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
