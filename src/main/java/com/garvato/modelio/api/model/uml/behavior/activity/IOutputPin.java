/*
 * Declares a pin that refers back to one activity action through its outputing getter and setter,
 * mirroring inputing on IInputPin.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : OutputPin<br>
 */
@UMLMetaclassName("OutputPin")
public interface IOutputPin extends IPin {
    public static final String MetaclassName = "OutputPin";

    public IActivityAction getOutputing();

    public void setOutputing(IActivityAction outputing);

}
