/*
 * Declares DataType as a subtype of GeneralClass that adds no members of its own.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass DataType.
 */
@UMLMetaclassName("DataType")
public interface IDataType extends IGeneralClass {
    /**
     * Holds the same string as the UMLMetaclassName annotation above.
     */
    public final static String MetaclassName = "DataType";
}
