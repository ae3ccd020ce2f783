package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Abstraction.
 */
@UMLMetaclassName("Abstraction")
public interface IAbstraction extends IDependency {
    public final static String MetaclassName = "Abstraction";

	/**
	 * Gets the value of the attribute Mapping.
	 * @return the returned value of the attribute.
	 */
	public String getMapping();

}
