package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Modelio implementation of interface {@link com.garvato.modelio.api.model.analyst.ITerm}
 */
@UMLMetaclassName("Term")
public class ObTerm extends ObDictionaryElement implements ITerm {
  /**
   * Metaclass identifier passed to every native call to select the Term metaclass. It must keep
   * the value the native layer expects.
   */
  static final int _MetaclassId = 98;

  /**
   * Get the identifier of this metaclass.
   * 
   * @return The identifier of this metaclass
   */
    @Override
  public int getMetaclassId() {
    return _MetaclassId;
  }

  /**
   * Get the name of this metaclass.
   * 
   * @return The name of this metaclass
   */
    @Override
  public String getMetaclassName() {
    return "Term";
  }
  
  /**
   * Keeps the serialized form compatible across builds; changing it breaks deserialization.
   */
  private static final long serialVersionUID = -8079107190187676130L;

  ObTerm(int sessionId, long hid, long lid) {
    super(sessionId, hid, lid);
  }

  /**
   * Implementation of visitor design pattern
   * 
   * @param visitor The visitor instance
   * @return The value returned by the 'visit' method of the visitor
   */
   @Override
  public Object accept(IMetamodelVisitor visitor) {
    return visitor.visitTerm(this);
  }

  /**
   * Get value of property 'Definition'.
   * @return The value of the property 'Definition'
   */
   @Override
  public String getDefinition() {
   // Raw bytes from the native layer are decoded with CharsetUtils.modelCharset, the charset
   // setDefinition encodes with.
   byte[] result = _getDefinition(_sessionId, getMetaclassId(), _hid,
      _lid);
    return new String(result, CharsetUtils.modelCharset);
  }
  private native byte[] _getDefinition(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of property 'Definition'.
   * @param value The value of the property 'Definition' to set
   */
   @Override
  public void setDefinition(String value) {
    // No null encoding exists for string properties, so null is refused before getBytes is
    // reached.
    if (value == null) {
      throw new NullPointerException("setDefinition: The parameter 'value' cannot be null");
    }
    _setDefinition(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
  }
  private native void _setDefinition(int sessionId, int metaclassId,
    long _hid, long _lid, byte[] value);

  /**
   * Get value of association 'Properties'.
   * @return The value of the property 'Properties'
   */
   @Override
  public IPropertyValueSet getProperties() {
   return _getProperties(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IPropertyValueSet _getProperties(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'Properties'
   * @param element The value of the property 'Properties' to set
  */
   @Override
  public void setProperties(IPropertyValueSet element) {
    // Properties is optional: null is sent as the all-zero triple (0, 0, 0).
    if (element == null) {
      _setProperties(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setProperties(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setProperties(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);
}
