/*
 * Declares ElementRealization as an IAbstraction that adds nothing but its metaclass name.
 */
package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ElementRealization.
 */
@UMLMetaclassName("ElementRealization")
public interface IElementRealization extends IAbstraction {
    /**
     * Same string as the UMLMetaclassName annotation above.
     */
    public final static String MetaclassName = "ElementRealization";
}
