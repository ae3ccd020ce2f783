package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Artifact;

public class Category extends  Artifact  {

	/**
	 * Only stereotypes the artifact; this constructor sets no name and no owner.
	 */
	protected Category()
	{
		setStereotype("Category");

		
	}
	
	/**
	* Constructor for the associated class : Category
	*/
	public Category(String realtype){}
	
	/**
	* Constructor for the associated class : Category
	*/
	public Category(IArtifact p_element){super(p_element);}

	
	/**
	 * Set the owner of the Category of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Category of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
