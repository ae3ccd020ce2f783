package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.soamldesigner.profile.uml.Dependency;

/**
 * The owner is the dependency's impacted end; getDepends reads the dependsOn end.
 */
public class Expose extends  Dependency  {

	/**
	 * Only stereotypes the dependency; this constructor sets neither end.
	 */
	protected Expose()
	{
		setStereotype("Expose");

		
	}
	
	/**
	* Constructor for the associated class : Expose
	*/
	public Expose(String realtype){}
	
	/**
	* Constructor for the associated class : Expose
	*/
	public Expose(IDependency p_element){super(p_element);}

	
	/**
	 * Set the owner of the Expose 
	 * @param element an object of type IModelElement
	 */
	
	public void setOwner(IModelElement element)
	{
		getElement().setImpacted(element);
	}
	
	/**
	 * Get the owner of the Expose 
	 * @return an object of type IModelElement
	 */
	
	public IModelElement getOwner()
	{
		return getElement().getImpacted();
	}

	/**
	 * Set the class of the Expose extended of type Class
	 * @param element an object of type IClass
	 */
	
	public void setClass(IClass element)
	{
		// Writes the dependsOn end, which getDepends reads.
		getElement().setDependsOn(element);
	}
	
	/**
	 * Get the element the Expose depends on
	 * @return an object of type IModelElement
	 */
	
	public IModelElement getDepends()
	{
		return getElement().getDependsOn();
	}

}
