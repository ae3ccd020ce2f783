/*
 * Declares an activity edge that links a source partition to a target partition, each an
 * IActivityPartition read and written through its own getter and setter.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : MessageFlow<br>
 */
@UMLMetaclassName("MessageFlow")
public interface IMessageFlow extends IActivityEdge {
    public static final String MetaclassName = "MessageFlow";

    public IActivityPartition getSourcePartition();

    public void setSourcePartition(IActivityPartition sourcePartition);

    public IActivityPartition getTargetPartition();

    public void setTargetPartition(IActivityPartition targetPartition);

}
