package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Object proxy of Generalization metaclass for the uml model.
 * 
 */
@UMLMetaclassName("Generalization")
public class ObGeneralization extends ObModelElement implements IGeneralization {

  /**
   * Constant containing the metaclass Id.
   */
  static final int _MetaclassId = 64;

  /**
   * Return the Metaclass Id.
   */
  @Override
  public int getMetaclassId() {
    return _MetaclassId;
  }

  /**
   * Return the Metaclass Name.
   */
  @Override
  public String getMetaclassName() {
    return "Generalization";
  }

  /**
   * Serial class identifier.
   */
  private static final long serialVersionUID = -2955565309124214539L;

  /**
   * Constructor called by the JNI layer. This constructor can have different parameters metamodel by metamodel
   * 
   * @param sessionId Identifier of the current ObjectProxy session.
   * @param _hid High 64 bits of the Identifier
   * @param _lid Low 64 bits of the Identifier
   * 
   */
  ObGeneralization(int sessionId, long _hid, long _lid) {
    super(sessionId, _hid, _lid);
  }

  /**
   * Implementation of the visitor pattern.
   * 
   */
  @Override
  public Object accept(IMetamodelVisitor visitor) {
    return visitor.visitGeneralization(this);
  }

  /**
   * Discriminator of this generalization, decoded with the model charset.
   */
  @Override
  public String getDiscriminator() {
    // The native layer returns raw bytes. They are decoded with CharsetUtils.modelCharset, the
    // same charset setDiscriminator encodes with, so text survives a round trip. A null array
    // would make the String constructor throw NullPointerException.
    byte[] temp = _getDiscriminator(_sessionId, getMetaclassId(), this._hid, this._lid);
    return new String(temp, CharsetUtils.modelCharset);
  }

  private native byte[] _getDiscriminator(int sessid, int metaclassId, long _hid,
  		long _lid);

  /**
   * Discriminator of this generalization, encoded with the model charset.
   */
  @Override
  public void setDiscriminator(String value) {
    // Null is rejected rather than treated as a clear, so callers must always pass a string.
    if (value != null) {
      // Encoding must stay on modelCharset to match getDiscriminator. The platform default charset
      // could alter non-ASCII text between write and read.
      _setDiscriminator(_sessionId, getMetaclassId(), this._hid, this._lid, value
              .getBytes(CharsetUtils.modelCharset));
    } else {
      throw new java.lang.NullPointerException("setDiscriminator: " + "The parameter 'value' cannot be null");
    }
  }

  private native void _setDiscriminator(int sessid, int metaclassId, long _hid,
  		long _lid, byte[] value);

  /**
   * Specifies the more specialized element (the subclass, the specific).
   */
  @Override
  public INameSpace getSubType() {
    return _getSubType(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native INameSpace _getSubType(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * Specifies the more specialized element (the subclass, the specific).
   */
  @Override
  public void setSubType(INameSpace value) {
    // A generalization links exactly one subtype and one supertype. Neither setter accepts null,
    // so neither end can be cleared through this proxy.
    if (value != null) {
      _setSubType(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value
              .getHid(), value.getLid());
    } else {
      throw new java.lang.NullPointerException("setSubType: Due to the [1..1] association"
              + " multiplicity, the 'element' parameter cannot be null.");
    }
  }

  private native void _setSubType(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

  /**
   * Specify the more general element (the superclass, the general).
   */
  @Override
  public INameSpace getSuperType() {
    return _getSuperType(_sessionId, getMetaclassId(), this._hid, this._lid);
  }

  private native INameSpace _getSuperType(int sessid, int metaclassId, long _hid, long _lid);

  /**
   * Specify the more general element (the superclass, the general).
   */
  @Override
  public void setSuperType(INameSpace value) {
    // This mirrors setSubType: the reference is passed as its metaclass id and identifier halves.
    if (value != null) {
      _setSuperType(_sessionId, getMetaclassId(), this._hid, this._lid, value.getMetaclassId(), value
              .getHid(), value.getLid());
    } else {
      throw new java.lang.NullPointerException("setSuperType: Due to the [1..1] association"
              + " multiplicity, the 'element' parameter cannot be null.");
    }
  }

  private native void _setSuperType(int sessid, int metaclassId, long _hid, long _lid,
  		int value_metaclassId, long value_hid, long value_lid);

}
