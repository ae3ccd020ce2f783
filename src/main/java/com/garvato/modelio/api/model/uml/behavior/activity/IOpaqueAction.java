/*
 * Declares an activity action whose only property of its own is a body held as a String, read and
 * written through one getter and setter.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : OpaqueAction<br>
 */
@UMLMetaclassName("OpaqueAction")
public interface IOpaqueAction extends IActivityAction {
    public static final String MetaclassName = "OpaqueAction";

    public String getBody();

    public void setBody(String body);

}
