package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Collaboration;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class ServiceContract extends  Collaboration  {

	/**
	 * The name is chosen against the owner's children before the collaboration is attached to that
	 * owner.
	 */
	protected ServiceContract(IModelTree owner_elem, String name)
	{
		setStereotype("ServiceContract");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((ICollaboration)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : ServiceContract
	*/
	public ServiceContract(String realtype){}
	
	/**
	* Constructor for the associated class : ServiceContract
	*/
	public ServiceContract(ICollaboration p_element){super(p_element);}
	
	/**
	* Tagged Value isStrict
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setisStrict(boolean value){
		// The flag is stored as the text "T" or "F".
		if (value) 
			setTaggedValue("isStrict", "T");
		else
			setTaggedValue("isStrict", "F");
	}							
	
	/**
	* Tagged Value isStrict
	* @return the value of the tagged value
	*/
	public boolean getisStrict(){
		// Only the exact text "T" reads as true; any other stored text gives false.
		if (getTaggedValue("isStrict").equals("T")) 
			return true;
		else
			return false;
	}								

	/**
	 * Set the owner of the ServiceContract of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setowner(IPackage element)
	{
		// Named setowner in lower case, so calls to setOwner never reach this method.
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the ServiceContract of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getowner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
