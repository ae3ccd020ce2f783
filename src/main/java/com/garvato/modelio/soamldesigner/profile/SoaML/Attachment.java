package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.profile.uml.Attribute;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class Attachment extends Attribute  {

	/**
	 * The name is chosen against the owner's existing parts before the attribute is typed as a
	 * string and attached to that owner.
	 */
	protected Attachment(IClassifier owner, String name)
	{
		setStereotype("Attachment_Attribute");

		this._element.setName(ModelUtils.getName(owner.getPart(),this._element, name));
		((IAttribute)this._element).setType(Modelio.getInstance().getModelingSession().getModel().getUmlTypes().getSTRING());
		((IAttribute)this._element).setOwner(owner);
		
	}
	
	/**
	* Constructor for the associated class : Attachment
	*/
	public Attachment(String realtype){}
	
	/**
	* Constructor for the associated class : Attachment
	*/
	public Attachment(IAttribute p_element){super(p_element);}

	
	/**
	* Tagged Value encoding
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setencoding(String value){
		setTaggedValue("encoding", value);
	}							
	
	/**
	* Tagged Value encoding
	* @return the value of the tagged value
	*/
	public String getencoding(){
		return getTaggedValue("encoding");
	}								

	/**
	 * Set the owner of the Attachment of type MessageType
	 * @param element an object of type MessageType
	 */
	
	public void setOwner(MessageType element)
	{
		// Stores the message type's underlying element as owner, not the wrapper.
		getElement().setOwner(element.getElement());
	}
	
	/**
	 * Get the owner of the Attachment of type MessageType
	 * @return an object of type MessageType
	 */
	
	public MessageType getOwner()
	{
		// The owner must be a class or the cast throws; an owner without the MessageType
		// stereotype gives null, and each call builds a new wrapper.
		IClass res = (IClass) getElement().getOwner();
		if (res.isStereotyped("MessageType"))
		{
			return new MessageType(res);
		}
		else
		    return null;
	}

	

}
