package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.soamldesigner.profile.uml.Dependency;

/**
 * The owner is the dependency's impacted end and the category is its dependsOn end.
 */
public class Categorization extends  Dependency  {

	/**
	 * Only stereotypes the dependency; this constructor sets neither end.
	 */
	protected Categorization()
	{
		setStereotype("Categorization");

		
	}
	
	/**
	* Constructor for the associated class : Categorization
	*/
	public Categorization(String realtype){}
	
	/**
	* Constructor for the associated class : Categorization
	*/
	public Categorization(IDependency p_element){super(p_element);}

	
	/**
	 * Set the owner of the Categorization 
	 * @param element an object of type IModelElement
	 */
	
	public void setOwner(IModelElement element)
	{
		getElement().setImpacted(element);
	}
	
	/**
	 * Get the owner of the Categorization 
	 * @return an object of type IModelElement
	 */
	
	public IModelElement getOwner()
	{
		return getElement().getImpacted();
	}

	/**
	 * Set the category of the Categorization of type Artifact
	 * @param element an object of type IArtifact
	 */
	
	public void setCategory(IArtifact element)
	{
		getElement().setDependsOn(element);
	}
	
	/**
	 * Get the category of the Categorization of type IArtifact
	 * @return an object of type IArtifact
	 */
	
	public IArtifact getDepends()
	{
		// Throws ClassCastException when the dependsOn end is not an artifact.
		return (IArtifact) getElement().getDependsOn();
	}

}
