package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.List;
import java.util.Vector;

public class MessageType extends  com.garvato.modelio.soamldesigner.profile.uml.Class  {

	/**
	 * The name is chosen against the owner's children before the class is attached to that owner.
	 */
	protected MessageType(IModelTree owner_elem, String name)
	{
		setStereotype("MessageType_Class");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IModelTree)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : MessageType
	*/
	public MessageType(String realtype){}
	
	/**
	* Constructor for the associated class : MessageType
	*/
	public MessageType(IClass p_element){super(p_element);}

	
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
	 * Set the owner of the MessageType of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the MessageType of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		return (IPackage) getElement().getOwner();
	}

	/**
	 * Add a new attachment to the list of Attachments
	 * @param element an object of type Attachment
	 */
	
	public void addAttachment(Attachment element)
	{
		// The stereotype is not checked here; getAttachment returns the attribute only if it
		// carries the Attachment stereotype.
		getElement().addPart(element.getElement());
	}

	
	/**
	 * Get the list of attachments
	 * @return a list of Attachment
	 */
	
	public List<Attachment> getAttachment(){
		// Builds a new list and new wrappers on every call; the list is empty when no part
		// matches.
		List<Attachment> res = new Vector<Attachment>();
		for (Object obj : getElement().getPart()){
			// Every part must be an attribute, or this cast throws ClassCastException.
			IAttribute myobj = (IAttribute) obj;
			// Parts without the Attachment stereotype are skipped.
			if (myobj.isStereotyped("Attachment"))
			{
				res.add(new Attachment(myobj));
			}
		}
		return res;                  
	}								
}
