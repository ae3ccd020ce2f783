package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.ICombinedFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Object proxy of Gate metaclass for the uml model.
 * 
 */
@UMLMetaclassName("Gate")
public class ObGate extends ObMessageEnd implements IGate {

  /**
   * Constant containing the metaclass Id.
   */
  static final int _MetaclassId = 267;

  /**
   * Return the Metaclass Id.
   */
  @Override
  public int getMetaclassId() {
    // The constant reaches every native call in this class through this overridable method, as the
    // metaclassId argument.
    return _MetaclassId;
  }

  /**
   * Return the Metaclass Name.
   */
  @Override
  public String getMetaclassName() {
    return "Gate";
  }

  /**
   * Serial class identifier.
   */
  private static final long serialVersionUID = 6856075315599250560L;

  /**
   * Constructor called by the JNI layer. This constructor can have different parameters metamodel by metamodel
   * 
   * @param sessionId Identifier of the current ObjectProxy session.
   * @param _hid High 64 bits of the Identifier
   * @param _lid Low 64 bits of the Identifier
   * 
   */
  ObGate(int sessionId, long _hid, long _lid) {
    super(sessionId, _hid, _lid);
  }

  /**
   * Implementation of the visitor pattern.
   * 
   */
  @Override
  public Object accept(IMetamodelVisitor visitor) {
    return visitor.visitGate(this);
  }

  /**
   * 0..1 The ownerFragment that owns me.
   */
  @Override
  public ICombinedFragment getOwnerFragment() {
    // Every native accessor takes the session id, this proxy's metaclass id and the two 64-bit
    // halves of its identifier, so the native side can locate the element.
    return _getOwnerFragment(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native ICombinedFragment _getOwnerFragment(int sessid, int metaclassId, long _hid,
  		long _lid);

  /**
   * 0..1 The ownerFragment that owns me.
   */
  @Override
  public void setOwnerFragment(ICombinedFragment value) {
    // Owner links are 0..1, so null is accepted. The native call takes only primitives, so null is
    // sent as a zero metaclass id and zero identifier halves.
    if (value == null) {
      _setOwnerFragment(_sessionId, getMetaclassId(), this._hid, this._lid, 0, 0, 0);
    } else {
      // The target is passed as its own metaclass id and identifier halves rather than as an
      // object reference.
      _setOwnerFragment(_sessionId, getMetaclassId(), this._hid, this._lid, value
              .getMetaclassId(), value.getHid(), value.getLid());
    }
  }

  private native void _setOwnerFragment(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

  /**
   * 0..1 The formal of the same Interaction that I refer to.
   */
  @Override
  public IGate getFormal() {
    return _getFormal(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native IGate _getFormal(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * 0..1 The formal of the same Interaction that I refer to.
   */
  @Override
  public void setFormal(IGate value) {
    if (value == null) {
      _setFormal(_sessionId, getMetaclassId(), this._hid, this._lid, 0, 0, 0);
    } else {
      _setFormal(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(),
              value.getHid(), value.getLid());
    }
  }

  private native void _setFormal(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

  /**
   * Gates that I need to match in interactionUses.
   */
  @Override
  public void addActual(IGate element) {
    // The actual collection is many-valued. Unlike the 0..1 setters, null is rejected here instead
    // of being sent as zeros.
    if (element != null) {
      _addActual(_sessionId, getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element
              .getHid(), element.getLid());
    } else {
      throw new java.lang.NullPointerException("addActual: The 'element' parameter cannot be null.");
    }
  }

  private native void _addActual(int sessid, int metaclassId, long _hid, long _lid,
  		int element_metaclassId, long element_hid, long element_lid);

  /**
   * Gates that I need to match in interactionUses.
   */
  @Override
  public int cardActual() {
    return _cardActual(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native int _cardActual(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * Gates that I need to match in interactionUses.
   * 
   * @param C class to get the metaclass id filter.
   */
  @Override
  public int cardActual(Class<? extends IGate> C) {
    int metaclass_id = 0;
    try {
      // Any lookup failure, checked or not, is rethrown as IllegalArgumentException with the
      // original cause, so callers see a bad class argument rather than the cache's own exception.
      metaclass_id = ObMetaclassCache.getMetaclassId(C);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    return _cardFilteredActual(_sessionId, getMetaclassId(), this._hid, this._lid, metaclass_id);
  }

  private native int _cardFilteredActual(int sessid, int metaclassId, long _hid, long _lid,
  		int metaclass_id);

  /**
   * Gates that I need to match in interactionUses.
   */
  @Override
  public ObList<IGate> getActual() {
    // If the native call returned null instead of an array, Arrays.asList would throw
    // NullPointerException. An empty array gives an empty list.
    return new ObList<IGate>(Arrays.asList(_getActual(_sessionId, getMetaclassId(),
            this._hid, this._lid)));
  }

  private native IGate[] _getActual(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * Gates that I need to match in interactionUses.
   */
  @SuppressWarnings({ "unchecked", "cast" })
  @Override
  public <T extends IGate> ObList<T> getActual(Class<T> C) {
    int metaclass_id = 0;
    try {
      metaclass_id = ObMetaclassCache.getMetaclassId(C);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    // T erases to IGate, so this cast is not checked against C at run time. The elements are
    // narrowed only by the metaclass filter handed to the native call.
    return new ObList<T>((T[]) _getFilteredActual(_sessionId, getMetaclassId(), this._hid, this._lid,
            metaclass_id));
  }

  private native IGate[] _getFilteredActual(int sessid, int metaclassId, long _hid, long _lid,
  		int metaclass_id);

  /**
   * Gates that I need to match in interactionUses.
   */
  @Override
  public void removeActual(IGate element) {
    // This check runs before any identifier is read, so a null element fails here with a named
    // message rather than on element.getMetaclassId().
    if (element == null) {
      throw new java.lang.NullPointerException("removeActual: " + "The parameter 'element' cannot be null");
    }
    _removeActual(_sessionId, getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element
            .getHid(), element.getLid());
  }

  private native void _removeActual(int sessid, int metaclassId, long _hid, long _lid,
  		int element_metaclassId, long element_hid, long element_lid);

  /**
   * 0..1 The Interaction that owns me.
   */
  @Override
  public IInteraction getOwnerInteraction() {
    return _getOwnerInteraction(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native IInteraction _getOwnerInteraction(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * 0..1 The Interaction that owns me.
   */
  @Override
  public void setOwnerInteraction(IInteraction value) {
    if (value == null) {
      _setOwnerInteraction(_sessionId, getMetaclassId(), this._hid, this._lid, 0, 0, 0);
    } else {
      _setOwnerInteraction(_sessionId, getMetaclassId(), this._hid, this._lid, value
              .getMetaclassId(), value.getHid(), value.getLid());
    }
  }

  private native void _setOwnerInteraction(int sessid, int metaclassId, long _hid,
  		long _lid, int value_metaclassId, long value_hid, long value_lid);

  /**
   * 0..1 The InteractionUse that owns me.
   */
  @Override
  public IInteractionUse getOwnerUse() {
    return _getOwnerUse(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native IInteractionUse _getOwnerUse(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * 0..1 The InteractionUse that owns me.
   */
  @Override
  public void setOwnerUse(IInteractionUse value) {
    if (value == null) {
      _setOwnerUse(_sessionId, getMetaclassId(), this._hid, this._lid, 0, 0, 0);
    } else {
      _setOwnerUse(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(),
              value.getHid(), value.getLid());
    }
  }

  private native void _setOwnerUse(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

}
