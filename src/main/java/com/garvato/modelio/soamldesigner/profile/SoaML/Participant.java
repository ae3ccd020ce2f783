package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

import java.util.List;
import java.util.Vector;

/**
 * Services and requests are ports in one internal structure, told apart only by stereotype;
 * capabilities and needs share the depends-on dependency list in the same way.
 */
public class Participant extends  com.garvato.modelio.soamldesigner.profile.uml.Class  {

	/**
	 * The name is chosen against the owner's children before the class is attached to that owner.
	 */
	protected Participant(IModelTree owner_elem, String name)
	{
		setStereotype("Participant");

		this._element.setName(ModelUtils.getName(owner_elem.getOwnedElement(),this._element, name));
		((IClass)this._element).setOwner(owner_elem);
		
	}
	
	/**
	* Constructor for the associated class : Participant
	*/
	public Participant(){}
	
	/**
	* Constructor for the associated class : Participant
	*/
	public Participant(IClass p_element){super(p_element);}

	
	/**
	 * Set the owner of the Participant of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setOwner(IPackage element)
	{
		getElement().setOwner(element);
	}
	
	/**
	 * Get the owner of the Participant of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getOwner()
	{
		return (IPackage) getElement().getOwner();
	}

	/**
	 * Add a new service to the list of Services
	 * @param element an object of type ServicePoint
	 */
	
	public void addService(ServicePoint element)
	{
		// No stereotype check here; only ports stereotyped Service come back from getService.
		getElement().addInternalStructure(element.getElement());
	}

	
	/**
	 * Get the list of services
	 * @return a list of ServicePoint
	 */
	
	public List<ServicePoint> getService(){
		// Builds a fresh list and fresh wrappers on every call; the list is empty when nothing
		// matches.
		List<ServicePoint> res = new Vector<ServicePoint>();
		for (Object obj : getElement().getInternalStructure()){
			// Every internal structure entry must be a port, or this cast throws
			// ClassCastException; getRequest has the same rule.
			IPort myobj = (IPort) obj;
			if (myobj.isStereotyped("Service"))
			{
				res.add(new ServicePoint(myobj));
			}
		}
		return res;                  
	}								
	/**
	 * Add a new request to the list of Requests
	 * @param element an object of type RequestPoint
	 */
	
	public void addRequest(RequestPoint element)
	{
		// No stereotype check here; only ports stereotyped Request come back from getRequest.
		getElement().addInternalStructure(element.getElement());
	}

	
	/**
	 * Get the list of requests
	 * @return a list of RequestPoint
	 */
	
	public List<RequestPoint> getRequest(){
		List<RequestPoint> res = new Vector<RequestPoint>();
		for (Object obj : getElement().getInternalStructure()){
			IPort myobj = (IPort) obj;
			if (myobj.isStereotyped("Request"))
			{
				res.add(new RequestPoint(myobj));
			}
		}
		return res;                  
	}								
	/**
	 * Add a new capabilities to the list of Capabilities
	 * @param element an object of type capabilities
	 */
	
	public void addcapabilities(capabilities element)
	{
		// Appends to the same depends-on list that addneeds uses.
		getElement().addDependsOnDependency(element.getElement());
	}

	
	/**
	 * Get the list of capabilities
	 * @return a list of capabilities
	 */
	
	public List<capabilities> getcapabilities(){
		List<capabilities> res = new Vector<capabilities>();
		for (Object obj : getElement().getDependsOnDependency()){
			IDependency myobj = (IDependency) obj;
			// Only dependencies stereotyped "capabilities" are kept; needs in the same list are
			// skipped.
			if (myobj.isStereotyped("capabilities"))
			{
				res.add(new capabilities(myobj));
			}
		}
		return res;                  
	}								
	/**
	 * Add a new needs to the list of Requires
	 * @param element an object of type needs
	 */
	public void addneeds(needs element)
	{
		getElement().addDependsOnDependency(element.getElement());
	}

	
	/**
	 * Get the list of needs
	 * @return a list of needs
	 */
	
	public List<needs> getneeds(){
		List<needs> res = new Vector<needs>();
		for (Object obj : getElement().getDependsOnDependency()){
			IDependency myobj = (IDependency) obj;
			// Only dependencies stereotyped "needs" are kept; capabilities in the same list are
			// skipped.
			if (myobj.isStereotyped("needs"))
			{
				res.add(new needs(myobj));
			}
		}
		return res;                  
	}								
}
