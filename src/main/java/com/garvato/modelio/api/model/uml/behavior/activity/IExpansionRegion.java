/*
 * Declares a structured activity node with an expansion mode and two lists of expansion nodes,
 * inputs and outputs. Each list has the same set of add, card, get and remove methods.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : ExpansionRegion<br>
 */
@UMLMetaclassName("ExpansionRegion")
public interface IExpansionRegion extends IStructuredActivityNode {
    public static final String MetaclassName = "ExpansionRegion";

    public ObExpansionKindEnum getMode();

    public void setMode(ObExpansionKindEnum mode);

    public void addInputElement(IExpansionNode inputElement);

    public int cardInputElement();

    /**
     * This overload takes a subtype class, so a caller can ask about only the elements of that
     * IExpansionNode subtype.
     */
    public int cardInputElement(Class<? extends IExpansionNode> subtype);

    public ObList<IExpansionNode> getInputElement();

    /**
     * The type parameter ties the element type of the returned ObList to the class passed as
     * filterType.
     */
    public <T extends IExpansionNode> ObList<T> getInputElement(Class<T> filterType);

    public void removeInputElement(IExpansionNode inputElement);

    public void addOutputElement(IExpansionNode outputElement);

    public int cardOutputElement();

    public int cardOutputElement(Class<? extends IExpansionNode> subtype);

    public ObList<IExpansionNode> getOutputElement();

    public <T extends IExpansionNode> ObList<T> getOutputElement(Class<T> filterType);

    public void removeOutputElement(IExpansionNode outputElement);

}
