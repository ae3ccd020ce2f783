package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Collaboration;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class ServiceArchitecture extends  Collaboration  {

	/**
	 * The applied stereotype is spelled ServicesArchitecture, with an s, unlike the class name.
	 */
	protected ServiceArchitecture(IModelTree owner_elem, String name)
	{
		setStereotype("ServicesArchitecture");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((ICollaboration)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : ServicesArchitecture
	*/
	public ServiceArchitecture(String realtype){}
	
	/**
	* Constructor for the associated class : ServicesArchitecture
	*/
	public ServiceArchitecture(ICollaboration p_element){super(p_element);}
	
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
	 * Set the owner of the ServicesArchitecture of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the ServicesArchitecture of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		// Throws ClassCastException when the owner is not a package.
		return (IPackage) getElement().getOwner();
	}

}
