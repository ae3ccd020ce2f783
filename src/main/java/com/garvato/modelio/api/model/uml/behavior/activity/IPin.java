/*
 * Declares an object node with control and expansion flags and a matched parameter from the static
 * model; IInputPin and IOutputPin extend it.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : Pin<br>
 */
@UMLMetaclassName("Pin")
public interface IPin extends IObjectNode {
    public static final String MetaclassName = "Pin";

    public boolean isControl();

    public void setControl(boolean control);

    public boolean isExpansion();

    public void setExpansion(boolean expansion);

    /**
     * The matched value is an IParameter from the statik package.
     */
    public IParameter getMatched();

    public void setMatched(IParameter matched);

}
