package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.profile.uml.Port;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class RequestPoint extends  Port  {

	/**
	 * Applies the Request stereotype, then names and attaches the port according to the owner's
	 * kind.
	 */
	protected RequestPoint(IModelElement owner_elem, String name)
	{
		setStereotype("Request");
		
	
		// An instance owner takes the port as a part through setCluster, and the name is chosen
		// against its parts. An owner that is neither an instance nor a classifier leaves the port
		// unnamed and unattached.
		if(owner_elem instanceof IInstance)
		{
			this._element.setName(ModelUtils.getName(((IInstance)owner_elem).getPart(),this._element, name));
			((IPort)this._element).setCluster((IInstance)owner_elem);
			
		}
		else if(owner_elem instanceof IClassifier)
		{
			// A classifier owner takes the port in its internal structure, and the name is chosen
			// against that list.
			this._element.setName(ModelUtils.getName(((IClassifier)owner_elem).getInternalStructure(),this._element, name));
			((IPort)this._element).setInternalOwner((IClassifier)owner_elem);
		}
	}
	/**
	* Constructor for the associated class : Request
	*/
	public RequestPoint(String realtype){}
	
	/**
	* Constructor for the associated class : Request
	*/
	public RequestPoint(IPort p_element){super(p_element);}

	
	/**
	* Tagged Value connectorRequired
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setconnectorRequired(boolean value){
		// The flag is stored as the text "T" or "F".
		if (value) 
			setTaggedValue("connectorRequired", "T");
		else
			setTaggedValue("connectorRequired", "F");
	}							
	
	/**
	* Tagged Value connectorRequired
	* @return the value of the tagged value
	*/
	public boolean getconnectorRequired(){
		// Only the exact text "T" reads as true; any other stored text gives false.
		if (getTaggedValue("connectorRequired").equals("T")) 
			return true;
		else
			return false;
	}								

	/**
	 * Set the participant of the Request of type Class
	 * @param element an object of type Participant
	 */
	
	public void setParticipant(Participant element)
	{
		// The participant's underlying class becomes the port's internal owner.
		getElement().setInternalOwner(element.getElement());
	}
	
	/**
	 * Get the participant of the Request
	 * @return an object of type Participant, or null if the owner is not a Participant
	 */
	
	public Participant getParticipant()
	{
		// The internal owner must be a class or the cast throws; each call builds a new wrapper.
		IClass res = (IClass) getElement().getInternalOwner();
		if (res != null && res.isStereotyped("Participant"))
		{
			return new Participant(res);
		}
		else
		    return null;
	}

	/**
	 * Set the needs associated to the request extended of type Dependency
	 * @param element an object of type needs
	 */
	
	public void setneeds(needs element)
	{
		// The needs dependency is stored as the port's represented feature.
		getElement().setRepresentedFeature(element.getElement());
	}
	
	/**
	 * Get the needs associated to the request
	 * @return an object of type needs, or null if the represented feature is not a needs
	 */
	
	public needs getneeds()
	{
		// The represented feature must be a dependency or the cast throws; one without the needs
		// stereotype gives null.
		IDependency res = (IDependency) getElement().getRepresentedFeature();
		if (res != null && res.isStereotyped("needs"))
		{
			return new needs(res);
		}
		else
		    return null;
	}

}
