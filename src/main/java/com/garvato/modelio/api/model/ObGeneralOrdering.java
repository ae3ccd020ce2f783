package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IGeneralOrdering;
import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Object proxy of GeneralOrdering metaclass for the uml model.
 * 
 */
@UMLMetaclassName("GeneralOrdering")
public class ObGeneralOrdering extends ObElement implements IGeneralOrdering {

  /**
   * Constant containing the metaclass Id.
   */
  static final int _MetaclassId = 140;

  /**
   * Return the Metaclass Id.
   */
  @Override
  public int getMetaclassId() {
    // Supplies the metaclassId argument that is passed with this ordering's identifier to each
    // native call below.
    return _MetaclassId;
  }

  /**
   * Return the Metaclass Name.
   */
  @Override
  public String getMetaclassName() {
    return "GeneralOrdering";
  }

  /**
   * Serial class identifier.
   */
  private static final long serialVersionUID = -3471655265534128572L;

  /**
   * Constructor called by the JNI layer. This constructor can have different parameters metamodel by metamodel
   * 
   * @param sessionId Identifier of the current ObjectProxy session.
   * @param _hid High 64 bits of the Identifier
   * @param _lid Low 64 bits of the Identifier
   * 
   */
  ObGeneralOrdering(int sessionId, long _hid, long _lid) {
    super(sessionId, _hid, _lid);
  }

  /**
   * Implementation of the visitor pattern.
   * 
   */
  @Override
  public Object accept(IMetamodelVisitor visitor) {
    // Double dispatch: the visitor's GeneralOrdering overload is selected here, so each proxy
    // class must call its own visit method.
    return visitor.visitGeneralOrdering(this);
  }

  /**
   * 1 The occurrence specification ordered after.
   */
  @Override
  public IOccurrenceSpecification getAfter() {
    return _getAfter(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native IOccurrenceSpecification _getAfter(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * 1 The occurrence specification ordered after.
   */
  @Override
  public void setAfter(IOccurrenceSpecification value) {
    // After is a 1..1 end, so it can be replaced but never cleared. Null throws before any native
    // call is made.
    if (value != null) {
      _setAfter(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value
              .getHid(), value.getLid());
    } else {
      throw new java.lang.NullPointerException("setAfter: Due to the [1..1] association"
              + " multiplicity, the 'element' parameter cannot be null.");
    }
  }

  private native void _setAfter(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

  /**
   * 1 The occurrence specification ordered before.
   */
  @Override
  public IOccurrenceSpecification getBefore() {
    return _getBefore(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native IOccurrenceSpecification _getBefore(int sessid, int metaclassId, long _hid,
  		long _lid);

  /**
   * 1 The occurrence specification ordered before.
   */
  @Override
  public void setBefore(IOccurrenceSpecification value) {
    // Same rule as setAfter: the before end is mandatory, so null is rejected instead of being
    // sent as zeros.
    if (value != null) {
      _setBefore(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value
              .getHid(), value.getLid());
    } else {
      throw new java.lang.NullPointerException("setBefore: Due to the [1..1] association"
              + " multiplicity, the 'element' parameter cannot be null.");
    }
  }

  private native void _setBefore(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

}
