/*
 * Declares an object node that refers to one expansion region as input and one as output, each
 * through its own getter and setter pair.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : ExpansionNode<br>
 */
@UMLMetaclassName("ExpansionNode")
public interface IExpansionNode extends IObjectNode {
    /**
     * Holds the same text as the UMLMetaclassName annotation on this interface.
     */
    public static final String MetaclassName = "ExpansionNode";

    public IExpansionRegion getRegionAsInput();

    public void setRegionAsInput(IExpansionRegion regionAsInput);

    public IExpansionRegion getRegionAsOutput();

    public void setRegionAsOutput(IExpansionRegion regionAsOutput);

}
