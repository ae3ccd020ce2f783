/*
 * Declares an input pin that adds a value held as a String, on top of the self flag and handlers
 * it inherits.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : ValuePin<br>
 */
@UMLMetaclassName("ValuePin")
public interface IValuePin extends IInputPin {
    public static final String MetaclassName = "ValuePin";

    public String getValue();

    public void setValue(String value);

}
