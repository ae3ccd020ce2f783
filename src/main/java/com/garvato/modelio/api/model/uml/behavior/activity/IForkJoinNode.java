/*
 * Declares a control node with a boolean combine-duplicate flag and a join specification kept as
 * plain text.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : ForkJoinNode<br>
 */
@UMLMetaclassName("ForkJoinNode")
public interface IForkJoinNode extends IControlNode {
    public static final String MetaclassName = "ForkJoinNode";

    public boolean isCombineDuplicate();

    public void setCombineDuplicate(boolean combineDuplicate);

    /**
     * The join spec is a String, not a reference to another model element.
     */
    public String getJoinSpec();

    public void setJoinSpec(String joinSpec);

}
