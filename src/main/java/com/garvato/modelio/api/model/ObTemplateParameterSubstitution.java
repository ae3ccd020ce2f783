package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Modelio implementation of interface {@link com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution}
 */
@UMLMetaclassName("TemplateParameterSubstitution")
public class ObTemplateParameterSubstitution extends ObModelElement implements ITemplateParameterSubstitution {
  /**
   * Metaclass identifier passed to every native call to select the TemplateParameterSubstitution
   * metaclass. It must keep the value the native layer expects.
   */
  static final int _MetaclassId = 84;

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
    return "TemplateParameterSubstitution";
  }
  
  /**
   * Keeps the serialized form compatible. Changing it breaks deserialization of instances written
   * with the old value.
   */
  private static final long serialVersionUID = -3921446626642064622L;

  /**
   * Package-private, so instances are only built inside this package from a session id and hid/lid
   * pair.
   */
  ObTemplateParameterSubstitution(int sessionId, long hid, long lid) {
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
    return visitor.visitTemplateParameterSubstitution(this);
  }

  /**
   * Get value of property 'Value'.
   * @return The value of the property 'Value'
   */
   @Override
  public String getValue() {
   // Raw bytes from the native layer are decoded with CharsetUtils.modelCharset, the charset
   // setValue encodes with.
   byte[] result = _getValue(_sessionId, getMetaclassId(), _hid,
      _lid);
    return new String(result, CharsetUtils.modelCharset);
  }
  private native byte[] _getValue(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of property 'Value'.
   * @param value The value of the property 'Value' to set
   */
   @Override
  public void setValue(String value) {
    // No null encoding exists for string properties, so null is refused before getBytes is
    // reached.
    if (value == null) {
      throw new NullPointerException("setValue: The parameter 'value' cannot be null");
    }
    _setValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
  }
  private native void _setValue(int sessionId, int metaclassId,
    long _hid, long _lid, byte[] value);

  /**
   * Get value of association 'Actual'.
   * @return The value of the property 'Actual'
   */
   @Override
  public IModelElement getActual() {
   return _getActual(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IModelElement _getActual(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'Actual'
   * @param element The value of the property 'Actual' to set
  */
   @Override
  public void setActual(IModelElement element) {
    // Actual is optional: null is sent as the all-zero triple (0, 0, 0).
    if (element == null) {
      _setActual(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setActual(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setActual(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'Owner'.
   * @return The value of the property 'Owner'
   */
   @Override
  public ITemplateBinding getOwner() {
   return _getOwner(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native ITemplateBinding _getOwner(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'Owner'
   * @param element The value of the property 'Owner' to set
  */
   @Override
  public void setOwner(ITemplateBinding element) {
    // Owner has [1..1] multiplicity, so the (0, 0, 0) null encoding used by optional setters is
    // never sent here; null is refused instead.
    if (element == null) {
      throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    _setOwner(_sessionId, getMetaclassId(), _hid,
      _lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  private native void _setOwner(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'FormalParameter'.
   * @return The value of the property 'FormalParameter'
   */
   @Override
  public ITemplateParameter getFormalParameter() {
   return _getFormalParameter(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native ITemplateParameter _getFormalParameter(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'FormalParameter'
   * @param element The value of the property 'FormalParameter' to set
  */
   @Override
  public void setFormalParameter(ITemplateParameter element) {
    // FormalParameter is [1..1] as well, so null is refused rather than encoded as (0, 0, 0).
    if (element == null) {
      throw new NullPointerException("setFormalParameter: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
    }
    _setFormalParameter(_sessionId, getMetaclassId(), _hid,
      _lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  private native void _setFormalParameter(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);
}
