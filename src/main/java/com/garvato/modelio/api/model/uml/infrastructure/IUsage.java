/*
 * Declares the Usage metaclass as a dependency that adds no members of its own.
 */
package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Usage.
 */
@UMLMetaclassName("Usage")
public interface IUsage extends IDependency {
    public final static String MetaclassName = "Usage";
}
