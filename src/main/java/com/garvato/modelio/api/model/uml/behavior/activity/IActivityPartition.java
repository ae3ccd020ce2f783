/*
 * Declares an activity group that holds nodes, forms a tree through a super-partition and a list
 * of sub-partitions, can point to another model element it represents, and exchanges message
 * flows. Its incoming and outgoing lists hold IMessageFlow, unlike the same-named IActivityEdge
 * lists on IActivityNode.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An activity partition is a kind of activity group.
 */
@UMLMetaclassName("ActivityPartition")
public interface IActivityPartition extends IActivityGroup {
    String MetaclassName = "ActivityPartition";

    boolean isDimension();

    void setDimension(boolean isDimension);

    boolean isExternal();

    void setExternal(boolean isExternal);

    /**
     * These lists hold IMessageFlow rather than IActivityEdge, so code written against
     * IActivityNode.getOutgoing does not carry over to a partition.
     */
    void addOutgoing(IMessageFlow outgoing);

    int cardOutgoing();

    int cardOutgoing(Class<? extends IMessageFlow> metaClass);

    ObList<IMessageFlow> getOutgoing();

    <T extends IMessageFlow> ObList<T> getOutgoing(Class<T> metaClass);

    void removeOutgoing(IMessageFlow outgoing);

    void addIncoming(IMessageFlow incoming);

    int cardIncoming();

    int cardIncoming(Class<? extends IMessageFlow> metaClass);

    ObList<IMessageFlow> getIncoming();

    <T extends IMessageFlow> ObList<T> getIncoming(Class<T> metaClass);

    void removeIncoming(IMessageFlow incoming);

    IModelElement getRepresented();

    void setRepresented(IModelElement represented);

    /**
     * The sub-partition list and getSuperPartition are the two directions of the partition tree.
     */
    void addSubPartition(IActivityPartition subPartitions);

    int cardSubPartition();

    int cardSubPartition(Class<? extends IActivityPartition> metaClass);

    ObList<IActivityPartition> getSubPartition();

    <T extends IActivityPartition> ObList<T> getSubPartition(Class<T> metaClass);

    void removeSubPartition(IActivityPartition subPartitions);

    IActivityPartition getSuperPartition();

    void setSuperPartition(IActivityPartition superPartition);

    /**
     * Contained nodes are IActivityNode elements, whose getOwnerPartition returns an
     * IActivityPartition.
     */
    void addContainedNode(IActivityNode containedNode);

    int cardContainedNode();

    int cardContainedNode(Class<? extends IActivityNode> metaClass);

    ObList<IActivityNode> getContainedNode();

    <T extends IActivityNode> ObList<T> getContainedNode(Class<T> metaClass);

    void removeContainedNode(IActivityNode containedNode);

}
