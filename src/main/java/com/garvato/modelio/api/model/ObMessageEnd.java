/*
 * Acts as the Java-side proxy for an abstract MessageEnd model element, exposing its sent-message
 * and received-message links through private native methods. Each getter passes the session id,
 * metaclass id and hid/lid pair and returns the linked IMessage. Each setter sends the target's
 * metaclass id, hid and lid, or zeros for null. Because the class is abstract, every instance
 * belongs to a subclass, and since calls read getMetaclassId() rather than the field, a subclass
 * override decides which id is sent.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Implementation of the IMessageEnd interface.
 * UML class: MessageEnd
 */
@UMLMetaclassName("MessageEnd")
public  abstract class ObMessageEnd extends ObOccurrenceSpecification implements IMessageEnd {
  static final int _MetaclassId = 126;
  public int getMetaclassId() {
    return _MetaclassId;
  }


public String getMetaclassName() {
    return "MessageEnd";}

  private static final long serialVersionUID = -7322264077333807014L;


  /**
   * Package-private; the subclass constructor passes the identifiers through to the superclass
   * fields that the native calls read.
   */
  ObMessageEnd(int sessionId, long hid, long lid) {
    super(sessionId, hid, lid);
  }

  /**
    * Visitor acceptation
    */
   @Override
  public Object accept(IMetamodelVisitor visitor) {
     // Returns whatever the visitor's visitMessageEnd produces; a subclass can override this to
     // dispatch to a more specific visit method.
     return visitor.visitMessageEnd(this);
   }

  public IMessage getSentMessage() {
    return _getSentMessage(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IMessage _getSentMessage(int sessionId, int metaClassId, long hid, long lid);

  public void setSentMessage(IMessage value) {
    // Null is not rejected: it is sent as a zero metaclass id, hid and lid, while a message sends
    // its own three identifiers.
    if (value == null) {
       _setSentMessage(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setSentMessage(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setSentMessage(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public IMessage getReceivedMessage() {
    return _getReceivedMessage(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IMessage _getReceivedMessage(int sessionId, int metaClassId, long hid, long lid);

  public void setReceivedMessage(IMessage value) {
    // Same null-to-zeros mapping as setSentMessage.
    if (value == null) {
       _setReceivedMessage(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setReceivedMessage(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setReceivedMessage(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);


}
