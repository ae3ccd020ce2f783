package com.garvato.modelio.api.model.uml.behavior.common;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass OpaqueBehavior.
 */
@UMLMetaclassName("OpaqueBehavior")
public interface IOpaqueBehavior extends IBehavior {
    public final static String MetaclassName = "OpaqueBehavior";

	/**
	 * Gets the body attribute of this OpaqueBehavior instance.
	 * @return this OpaqueBehavior's body attribute
	 */
	public String getBody();

	/**
	 * Sets the body attribute on this OpaqueBehavior instance.
	 *
	 * @param attrib the new body attribute
	 */
	public void setBody(String attrib);
}
