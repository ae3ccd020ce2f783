/*
 * Declares a point in an activity's flow with incoming and outgoing edge lists and four
 * single-valued owner links: the activity, a structured node, a clause and a partition.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity node is an abstract class for points in the flow of an activity connected by edges.
 */
@UMLMetaclassName("ActivityNode")
public interface IActivityNode extends IModelElement {
    String MetaclassName = "ActivityNode";

    /**
     * Edges listed here are IActivityEdge elements, whose getTarget and getSource return
     * IActivityNode.
     */
    void addIncoming(IActivityEdge incoming);

    int cardIncoming();

    int cardIncoming(Class<? extends IActivityEdge> metaClass);

    ObList<IActivityEdge> getIncoming();

    <T extends IActivityEdge> ObList<T> getIncoming(Class<T> metaClass);

    void removeIncoming(IActivityEdge incoming);

    void addOutgoing(IActivityEdge outgoing);

    int cardOutgoing();

    int cardOutgoing(Class<? extends IActivityEdge> metaClass);

    ObList<IActivityEdge> getOutgoing();

    <T extends IActivityEdge> ObList<T> getOutgoing(Class<T> metaClass);

    void removeOutgoing(IActivityEdge outgoing);

    /**
     * Each owner link has its own getter and setter, and the interface declares no single accessor
     * combining them.
     */
    IActivity getOwner();

    void setOwner(IActivity ownerActivity);

    IStructuredActivityNode getOwnerNode();

    void setOwnerNode(IStructuredActivityNode ownerNode);

    IClause getOwnerClause();

    void setOwnerClause(IClause ownerClause);

    IActivityPartition getOwnerPartition();

    void setOwnerPartition(IActivityPartition ownerPartition);

}
