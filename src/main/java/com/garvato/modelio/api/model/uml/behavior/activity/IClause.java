/*
 * Declares one branch of a conditional node: a test string, its owning IConditionalNode and a list
 * of body activity nodes managed by add, card, get and remove.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A clause is a subpart of a conditional node.
 */
@UMLMetaclassName("Clause")
public interface IClause extends IModelElement {
    String MetaclassName = "Clause";

    String getTest();

    void setTest(String test);

    IConditionalNode getOwner();

    void setOwner(IConditionalNode owningConditional);

    /**
     * Body nodes expose getOwnerClause, which returns an IClause.
     */
    void addBody(IActivityNode body);

    int cardBody();

    int cardBody(Class<? extends IActivityNode> metaClass);

    ObList<IActivityNode> getBody();

    <T extends IActivityNode> ObList<T> getBody(Class<T> metaClass);

    void removeBody(IActivityNode body);

}
