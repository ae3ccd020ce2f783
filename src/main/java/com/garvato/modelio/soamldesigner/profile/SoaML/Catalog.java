package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IPackage;

public class Catalog extends  com.garvato.modelio.soamldesigner.profile.uml.Package  {

	/**
	 * Only stereotypes the package; this constructor gives it no name and no owner.
	 */
	protected Catalog()
	{
		setStereotype("Catalog_Package");

		
	}
	
	/**
	* Constructor for the associated class : Catalog
	*/
	public Catalog(String realtype){}
	
	/**
	* Constructor for the associated class : Catalog
	*/
	public Catalog(IPackage p_element){super(p_element);}

	
	/**
	 * Set the owner of the Catalog of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Catalog of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
