/*
 * Declares the Owned association from a communication interaction to its communication nodes, on
 * top of what IBehavior provides: add, remove, count and list, where count and list can be
 * narrowed to one ICommunicationNode subtype. ICommunicationNode's getOwner returns this type.
 */
package com.garvato.modelio.api.model.uml.behavior.communication;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass CommunicationInteraction.
 */
@UMLMetaclassName("CommunicationInteraction")
public interface ICommunicationInteraction extends IBehavior {
    /**
     * Repeats the string given to the UMLMetaclassName annotation above; changing one without the
     * other leaves the two names different.
     */
    public final static String MetaclassName = "CommunicationInteraction";

	/**
	 * @hidden
	 */
	public void addOwned(ICommunicationNode element);

	/**
	 * @hidden
	 */
	public int cardOwned();

	/**
	 * @hidden
	 */
	public int cardOwned(Class<? extends ICommunicationNode> filterClass);

	/**
	 * @hidden
	 */
	public ObList<ICommunicationNode> getOwned();

	/**
	 * @hidden
	 */
	public <T extends ICommunicationNode> ObList<T> getOwned(Class<T> filterClass);

	/**
	 * @hidden
	 */
	public void removeOwned(ICommunicationNode element);
}
