/*
 * Declares an activity behavior with two boolean flags and two owned collections, nodes and
 * groups, each handled by add, card, get and remove methods. The Class-typed overload of get
 * returns ObList<T> for a subtype T of the collection's element type.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity is the specification of behavior using control and data flow.
 */
@UMLMetaclassName("Activity")
public interface IActivity extends IBehavior {
    String MetaclassName = "Activity";

    boolean isSingleExecution();

    void setSingleExecution(boolean singleExecution);

    boolean isReadOnly();

    void setReadOnly(boolean readOnly);

    /**
     * IActivityNode.getOwner and IActivityGroup.getInActivity point back to an IActivity from the
     * other side of these links.
     */
    void addOwnedNode(IActivityNode ownedNode);

    int cardOwnedNode();

    int cardOwnedNode(Class<? extends IActivityNode> metaClass);

    ObList<IActivityNode> getOwnedNode();

    <T extends IActivityNode> ObList<T> getOwnedNode(Class<T> metaClass);

    void removeOwnedNode(IActivityNode ownedNode);

    void addOwnedGroup(IActivityGroup ownedGroup);

    int cardOwnedGroup();

    int cardOwnedGroup(Class<? extends IActivityGroup> metaClass);

    ObList<IActivityGroup> getOwnedGroup();

    <T extends IActivityGroup> ObList<T> getOwnedGroup(Class<T> metaClass);

    void removeOwnedGroup(IActivityGroup ownedGroup);

}
