/*
 * Acts as the Java-side proxy for a Message model element, whose attribute values and links are
 * read and written only through private native methods. Each public accessor forwards the
 * element's session id, metaclass id and hid/lid pair to a matching native method, converting
 * values on the way: strings become bytes in the model charset, enums become their ordinals, and
 * referenced elements become their own metaclass id, hid and lid. The realized-information-flow
 * collection supports add, remove, count and list, and count and list also take an optional
 * metaclass filter resolved through ObMetaclassCache. Apart from the static metaclass id, no
 * values are held in Java.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessageEnd;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageKindEnum;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObMessageSortEnum;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Implementation of the IMessage interface.
 * UML class: Message
 */
@UMLMetaclassName("Message")
public  class ObMessage extends ObModelElement implements IMessage {
  /**
   * Passed as the metaClassId argument of every native call in this class, through
   * getMetaclassId().
   */
  static final int _MetaclassId = 198;
  /**
   * Not final: native calls read the id through this method rather than the field, so a subclass
   * override would change the id every call sends.
   */
  public int getMetaclassId() {
    return _MetaclassId;
  }


public String getMetaclassName() {
    return "Message";}

  private static final long serialVersionUID = 8096485289019813983L;


  /**
   * Package-private, so only code in this package can create instances; the session id and hid/lid
   * pair go to the superclass, which holds the fields every native call reads.
   */
  ObMessage(int sessionId, long hid, long lid) {
    super(sessionId, hid, lid);
  }

  /**
    * Visitor acceptation
    */
   @Override
  public Object accept(IMetamodelVisitor visitor) {
     // Double dispatch: the result of the visitor's visitMessage is returned unchanged.
     return visitor.visitMessage(this);
   }

  public String getArgument() {
    final byte [] result = _getArgument(_sessionId, getMetaclassId(), _hid, _lid);
    // Decoding with CharsetUtils.modelCharset mirrors the encoding in setArgument, so a string
    // written and read back round-trips through the same charset.
    return new String(result, CharsetUtils.modelCharset);
  }

  private native byte[] _getArgument(int sessionId, int metaClassId, long hid, long lid);

  public void setArgument(String value) {
    // Null is rejected before any native call, unlike the link setters below, which accept null.
    if (value == null) {
      throw new NullPointerException("setArgument: The parameter 'value' cannot be null");
    }
    _setArgument(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
  }

  private native void _setArgument(int sessionId, int metaClassId, long hid, long lid, byte[] value);

  public ObMessageKindEnum getKindOfMessage() {
    // The native int indexes values(), so it must follow the enum's declaration order; for example
    // a native 1 yields the second constant, and a number outside 0..length-1 throws
    // ArrayIndexOutOfBoundsException.
    return ObMessageKindEnum.values()[ _getKindOfMessage(_sessionId, getMetaclassId(), _hid, _lid)];
  }

  private native int _getKindOfMessage(int sessionId, int metaClassId, long hid, long lid);

  public void setKindOfMessage(ObMessageKindEnum value) {
    if (value == null) {
      throw new NullPointerException("setKindOfMessage: The parameter 'value' cannot be null");
    }
    // Stored as ordinal(), the inverse of the values() lookup in getKindOfMessage, so reordering
    // the enum's constants would change what the stored numbers mean.
    _setKindOfMessage(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
  }

  private native void _setKindOfMessage(int sessionId, int metaClassId, long hid, long lid, int value);

  public ObMessageSortEnum getSortOfMessage() {
    // Decoded by ordinal in the same way as getKindOfMessage, against ObMessageSortEnum's
    // declaration order.
    return ObMessageSortEnum.values()[ _getSortOfMessage(_sessionId, getMetaclassId(), _hid, _lid)];
  }

  private native int _getSortOfMessage(int sessionId, int metaClassId, long hid, long lid);

  public void setSortOfMessage(ObMessageSortEnum value) {
    if (value == null) {
      throw new NullPointerException("setSortOfMessage: The parameter 'value' cannot be null");
    }
    _setSortOfMessage(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
  }

  private native void _setSortOfMessage(int sessionId, int metaClassId, long hid, long lid, int value);

  public IOperation getInvoked() {
    return _getInvoked(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IOperation _getInvoked(int sessionId, int metaClassId, long hid, long lid);

  public void setInvoked(IOperation value) {
    // A null operation is accepted and sent as a zero metaclass id, hid and lid; a non-null
    // operation sends its own three identifiers.
    if (value == null) {
       _setInvoked(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setInvoked(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setInvoked(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public void addRealizedInformationFlow(IInformationFlow element) {
    // Unlike the single-valued setters, this collection method refuses null instead of sending
    // zeros.
    if (element == null) {
      throw new NullPointerException("addRealizedInformationFlow: The 'element' parameter cannot be null.");
    }
    _addRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(),element.getHid(), element.getLid());
  }

  private native void _addRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public int cardRealizedInformationFlow() {
    return _cardRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native int _cardRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid);

  public int cardRealizedInformationFlow(Class<? extends IInformationFlow> metaClass) {
    int id;
    try {
      // Any exception thrown while resolving the class to an id is rethrown as an
      // IllegalArgumentException that keeps it as the cause.
      id = ObMetaclassCache.getMetaclassId(metaClass);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    // The resolved id is passed as a filter, so the count is computed natively and no list is
    // built in Java.
    return _cardFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, id);
  }

  private native int _cardFilteredRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid, int metaClassId1);

  public ObList<IInformationFlow> getRealizedInformationFlow() {
    // The native array is wrapped with Arrays.asList before it reaches ObList, whereas the
    // filtered overload passes its array straight to ObList.
    return new ObList<IInformationFlow>(Arrays.asList(_getRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid)));
  }

  private native IInformationFlow [] _getRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid);

  public <T extends IInformationFlow> ObList<T> getRealizedInformationFlow(Class<T> metaClass) {
    int id;
    try {
      id = ObMetaclassCache.getMetaclassId(metaClass);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    // Filtering by the resolved id happens natively; the returned array is cast to T[] and handed
    // to ObList directly.
    return new ObList<T>((T[])_getFilteredRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, id));
  }
         
  private native IInformationFlow [] _getFilteredRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid, int metaClassId1);

  public void removeRealizedInformationFlow(IInformationFlow element) {
    if (element == null) {
      throw new NullPointerException("removeRealizedInformationFlow: The parameter 'element' cannot be null");
    }
     // Removal is keyed by the element's metaclass id, hid and lid, the same triple used by
     // addRealizedInformationFlow.
     _removeRealizedInformationFlow(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }

  private native void _removeRealizedInformationFlow(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public IMessageEnd getReceiveEvent() {
    return _getReceiveEvent(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IMessageEnd _getReceiveEvent(int sessionId, int metaClassId, long hid, long lid);

  public void setReceiveEvent(IMessageEnd value) {
    // Same null handling as setInvoked: zeros are sent in place of an element.
    if (value == null) {
       _setReceiveEvent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setReceiveEvent(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setReceiveEvent(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public IMessageEnd getSendEvent() {
    return _getSendEvent(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native IMessageEnd _getSendEvent(int sessionId, int metaClassId, long hid, long lid);

  public void setSendEvent(IMessageEnd value) {
    if (value == null) {
       _setSendEvent(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setSendEvent(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setSendEvent(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);

  public ISignal getSignalSignature() {
    return _getSignalSignature(_sessionId, getMetaclassId(), _hid, _lid);
  }

  private native ISignal _getSignalSignature(int sessionId, int metaClassId, long hid, long lid);

  public void setSignalSignature(ISignal value) {
    // A null signal is sent as a zero triple, as in the other single-valued setters.
    if (value == null) {
       _setSignalSignature(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
    } else {
       _setSignalSignature(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(),value.getHid(), value.getLid());
    }
  }

  private native void _setSignalSignature(int sessionId, int metaClassId, long hid, long lid, int metaClassId1, long hid1, long lid1);


}
