/*
 * Acts as the Java-side proxy for a MessageFlow model element, an activity edge whose source and
 * target activity partitions are read and written through private native methods. Each getter
 * forwards the session id, metaclass id and hid/lid pair and returns the linked
 * IActivityPartition. Each setter sends the partition's own metaclass id, hid and lid, or zeros
 * when given null. Apart from the static metaclass id, no values are held in Java.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.behavior.activity.IMessageFlow;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the IMessageFlow interface.
 * UML class: MessageFlow
 */
@UMLMetaclassName("MessageFlow")
public  class ObMessageFlow extends ObActivityEdge implements IMessageFlow {
  static final int _MetaclassId = 151;
  public int getMetaclassId() {
    return _MetaclassId;
  }


public String getMetaclassName() {
    return "MessageFlow";}

  private static final long serialVersionUID = 6318256618975473135L;


  /**
   * Package-private, so only code in this package creates instances; the identifiers are stored by
   * the superclass chain.
   */
  ObMessageFlow(int sessionId, long hid, long lid) {
    super(sessionId, hid, lid);
  }

  /**
    * Visitor acceptation
    */
   @Override
  public Object accept(IMetamodelVisitor visitor) {
     // Returns the result of the visitor's visitMessageFlow unchanged.
     return visitor.visitMessageFlow(this);
   }

  public IActivityPartition getSourcePartition() {
    return _getSourcePartition(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IActivityPartition _getSourcePartition(int sessionId, int metaClassId, long hid, long lid);

  public void setSourcePartition(IActivityPartition value) {
    // A null partition is accepted and sent as a zero metaclass id, hid and lid rather than
    // raising an exception.
    if (value == null) {
       _setSourcePartition(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setSourcePartition(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setSourcePartition(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public IActivityPartition getTargetPartition() {
    return _getTargetPartition(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IActivityPartition _getTargetPartition(int sessionId, int metaClassId, long hid, long lid);

  public void setTargetPartition(IActivityPartition value) {
    // Same null-to-zeros mapping as setSourcePartition, applied to the target link.
    if (value == null) {
       _setTargetPartition(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setTargetPartition(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setTargetPartition(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);


}
