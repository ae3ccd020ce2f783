package com.garvato.modelio.api.model.uml.behavior.communication;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass CommunicationNode.
 */
@UMLMetaclassName("CommunicationNode")
public interface ICommunicationNode extends IModelElement {
    public final static String MetaclassName = "CommunicationNode";

	/**
	 * java access to CATALOGx CommunicationNode.selector (getter).
	 */
	public String getSelector();

	/**
	 * java access to CATALOGx CommunicationNode.selector (setter).
	 */
	public void setSelector(String value);

	/**
	 * java access to CATALOGx relation CommunicationNode.Owner (getter).
	 */
	public ICommunicationInteraction getOwner();

	/**
	 * java access to CATALOGx relation CommunicationNode.Owner (setter).
	 */
	public void setOwner(ICommunicationInteraction element);

	/**
	 * java access to CATALOGx relation CommunicationNode.Represented (getter).
	 */
	public IInstance getRepresented();

	/**
	 * java access to CATALOGx relation CommunicationNode.Represented (setter).
	 */
	public void setRepresented(IInstance element);

	/**
	 * java access to CATALOGx relation CommunicationNode.Started
	 */
	public void addStarted(ICommunicationChannel element);

	/**
	 * java access to CATALOGx relation CommunicationNode.Started (cardinality).
	 */
	public int cardStarted();

	/**
	 * java access to CATALOGx relation CommunicationNode.Started with filter (cardinality).
	 */
	public int cardStarted(Class<? extends ICommunicationChannel> filter);

	/**
	 * java access to CATALOGx relation CommunicationNode.Started (getter).
	 */
	public ObList< ICommunicationChannel > getStarted();

	/**
	 * java access to CATALOGx relation CommunicationNode.Started (getter) with class filter.
	 */
	public < T extends ICommunicationChannel > ObList< T > getStarted(Class< T > filter);

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended
	 */
	public void addEnded(ICommunicationChannel element);

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (cardinality).
	 */
	public int cardEnded();

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended with filter (cardinality).
	 */
	public int cardEnded(Class<? extends ICommunicationChannel> filter);

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (getter).
	 */
	public ObList< ICommunicationChannel > getEnded();

	/**
	 * java access to CATALOGx relation CommunicationNode.Ended (getter) with class filter.
	 */
	public < T extends ICommunicationChannel > ObList< T > getEnded(Class< T > filter);

}
