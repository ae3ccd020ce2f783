package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.Attribute;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Id extends  Attribute  {

	/**
	 * The name is chosen against the owner's existing parts before the attribute is typed as a
	 * string and attached.
	 */
	protected Id(IClassifier owner, String name)
	{
		setStereotype("id_Attribute");

		this._element.setName(ModelUtils.getName(owner.getPart(), this._element, name));
		((IAttribute)this._element).setType(Modelio.getInstance().getModelingSession().getModel().getUmlTypes().getSTRING());
		((IAttribute)this._element).setOwner(owner);
		
	}
	
	/**
	* Constructor for the associated class : Id
	*/
	public Id(String realtype){}
	
	/**
	* Constructor for the associated class : Id
	*/
	public Id(IAttribute p_element){super(p_element);}
	
	/**
	* Tagged Value isID
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setisID(boolean value){
		// The flag is stored as the text "T" or "F".
		if (value) 
			setTaggedValue("isID", "T");
		else
			setTaggedValue("isID", "F");
	}							
	
	/**
	* Tagged Value isID
	* @return the value of the tagged value
	*/
	public boolean getisID(){
		// Only the exact text "T" reads as true; "F" or any other stored text gives false.
		if (getTaggedValue("isID").equals("T")) 
			return true;
		else
			return false;
	}								

	/**
	 * Set the owner of the Id of type Class
	 * @param element an object of type IClass
	 */
	
	public void setOwner(IClass element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Id of type IClass
	 * @return an object of type IClass
	 */
	
	public IClass getOwner()
	{
		// Throws ClassCastException when the owner is not a class.
		return (IClass) getElement().getOwner();
	}

}
