package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Modelio implementation of interface {@link com.garvato.modelio.api.model.uml.statik.ITemplateParameter}
 */
@UMLMetaclassName("TemplateParameter")
public class ObTemplateParameter extends ObGeneralClass implements ITemplateParameter {
  /**
   * Metaclass identifier passed to every native call to select the TemplateParameter metaclass. It
   * must keep the value the native layer expects.
   */
  static final int _MetaclassId = 83;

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
    return "TemplateParameter";
  }
  
  /**
   * Keeps the serialized form compatible. Changing it breaks deserialization of instances written
   * with the old value.
   */
  private static final long serialVersionUID = -1716269401848091831L;

  /**
   * Package-private, so instances are only built inside this package, from a session id and the
   * hid/lid pair of the element.
   */
  ObTemplateParameter(int sessionId, long hid, long lid) {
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
    // Double dispatch to the visitor's TemplateParameter-specific method.
    return visitor.visitTemplateParameter(this);
  }

  /**
   * Get value of property 'DefaultValue'.
   * @return The value of the property 'DefaultValue'
   */
   @Override
  public String getDefaultValue() {
   // The native layer returns raw bytes. They are decoded with CharsetUtils.modelCharset, the same
   // charset setDefaultValue encodes with, so text round-trips only while both sides use it.
   byte[] result = _getDefaultValue(_sessionId, getMetaclassId(), _hid,
      _lid);
    return new String(result, CharsetUtils.modelCharset);
  }
  private native byte[] _getDefaultValue(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of property 'DefaultValue'.
   * @param value The value of the property 'DefaultValue' to set
   */
   @Override
  public void setDefaultValue(String value) {
    // String properties have no null encoding, unlike the optional associations, so null is
    // refused before getBytes would fail without a message.
    if (value == null) {
      throw new NullPointerException("setDefaultValue: The parameter 'value' cannot be null");
    }
    _setDefaultValue(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
  }
  private native void _setDefaultValue(int sessionId, int metaclassId,
    long _hid, long _lid, byte[] value);

  /**
   * Get the value of property 'isValueParameter'.
   * @return The value of the property 'isValueParameter'
   */
   @Override
  public boolean isValueParameter() {
   // The native accessor carries the doubled "Is" prefix; the public getter drops it.
   return _isIsValueParameter(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native boolean _isIsValueParameter(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of property 'isValueParameter'.
   * @param _IsValueParameter The value of the property 'isValueParameter' to set
   */
   @Override
  public void setValueParameter(boolean _IsValueParameter) {
    _setIsValueParameter(_sessionId, getMetaclassId(), _hid, _lid, _IsValueParameter);
  }
  private native void _setIsValueParameter(int sessionId, int metaclassId,
    long _hid, long _lid, boolean _IsValueParameter);

  /**
   * Get value of association 'Parameterized'.
   * @return The value of the property 'Parameterized'
   */
   @Override
  public INameSpace getParameterized() {
   return _getParameterized(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native INameSpace _getParameterized(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'Parameterized'
   * @param element The value of the property 'Parameterized' to set
  */
   @Override
  public void setParameterized(INameSpace element) {
    // The association is optional: null is sent as the all-zero triple (0, 0, 0) instead of an
    // element reference.
    if (element == null) {
      _setParameterized(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setParameterized(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setParameterized(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'ParameterizedOperation'.
   * @return The value of the property 'ParameterizedOperation'
   */
   @Override
  public IOperation getParameterizedOperation() {
   return _getParameterizedOperation(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IOperation _getParameterizedOperation(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'ParameterizedOperation'
   * @param element The value of the property 'ParameterizedOperation' to set
  */
   @Override
  public void setParameterizedOperation(IOperation element) {
    // Same null handling as setParameterized: null is sent as (0, 0, 0).
    if (element == null) {
      _setParameterizedOperation(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setParameterizedOperation(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setParameterizedOperation(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Add a value to 'ParameterSubstitution' composition relationship.
   * @param element the item to add
   */
   @Override
public void addParameterSubstitution(ITemplateParameterSubstitution element ) {
    // Checked first because the element's metaclass id, hid and lid are read right after.
    if (element == null) {
      throw new NullPointerException("addParameterSubstitution: The 'element' parameter cannot be null.");
    }
    _addParameterSubstitution(_sessionId, getMetaclassId(), _hid, _lid,
      element.getMetaclassId(), element.getHid(), element.getLid());
  }
  private native void _addParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid );

  /**
   * Count number of items in composition relationship 'ParameterSubstitution'.
   * @return number of items in the relationship
   */
   @Override
  public int cardParameterSubstitution() {
   return _cardParameterSubstitution(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native int _cardParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Count number of items in composition relationship 'ParameterSubstitution'.
   * @param clazz filter - only elements corresponding to this filter are counted
   * @return number of items in the relationship
   */
   @Override
  public int cardParameterSubstitution(Class<? extends ITemplateParameterSubstitution> clazz) {
    int classMid = 0;
    try {
      // Java interface mapped to its metaclass id. Any exception from the lookup is rethrown as
      // IllegalArgumentException with the original as cause.
      classMid = ObMetaclassCache.getMetaclassId(clazz);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    return _cardFilteredParameterSubstitution(_sessionId, getMetaclassId(), _hid,
      _lid, classMid);
  }

  private native int _cardFilteredParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid, int classMid);

  /**
   * Get the list of values of 'ParameterSubstitution' composition relationship.
   * @return The list of values of the property 'ParameterSubstitution'
   */
   @Override
  public ObList<ITemplateParameterSubstitution> getParameterSubstitution() {
    // The native array is wrapped with Arrays.asList and then handed to ObList.
    return new ObList<>(Arrays.asList(_getParameterSubstitution(_sessionId, getMetaclassId(), _hid, _lid)));
  }
  private native ITemplateParameterSubstitution[] _getParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid);

  @Override
  public <T extends ITemplateParameterSubstitution> ObList<T> getParameterSubstitution(Class<T> clazz) {
    int classMid = 0;
    try {
      // Same class-to-metaclass lookup as the filtered count. A lookup failure becomes
      // IllegalArgumentException.
      classMid = ObMetaclassCache.getMetaclassId(clazz);
    } catch (Exception e) {
      throw new IllegalArgumentException(e);
    }
    // Unchecked cast: elements are not verified against clazz here, so the list holds whatever the
    // filtered native call returns.
    return new ObList<>((T[]) _getFilteredParameterSubstitution(_sessionId, getMetaclassId(), _hid,
      _lid, classMid));
  }
  private native ITemplateParameterSubstitution[] _getFilteredParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid, int classMid);

  /**
   * Remove an item from 'ParameterSubstitution' composition relationship.
   * @param element The item to remove
   */
   @Override
  public void removeParameterSubstitution(ITemplateParameterSubstitution element) {
    // Rejected for the same reason as in addParameterSubstitution: the element's id triple is read
    // next.
    if (element == null) {
      throw new NullPointerException("removeParameterSubstitution: The parameter 'element' cannot be null");
    }
    _removeParameterSubstitution(_sessionId, getMetaclassId(), _hid, _lid,
      element.getMetaclassId(), element.getHid(), element.getLid() );
  }
  private native void _removeParameterSubstitution(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid );

  /**
   * Get value of association 'DefaultType'.
   * @return The value of the property 'DefaultType'
   */
   @Override
  public IModelElement getDefaultType() {
   return _getDefaultType(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IModelElement _getDefaultType(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'DefaultType'
   * @param element The value of the property 'DefaultType' to set
  */
   @Override
  public void setDefaultType(IModelElement element) {
    // Same null handling as setParameterized: null is sent as (0, 0, 0).
    if (element == null) {
      _setDefaultType(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setDefaultType(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setDefaultType(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'OwnedParameterElement'.
   * @return The value of the property 'OwnedParameterElement'
   */
   @Override
  public IModelElement getOwnedParameterElement() {
   return _getOwnedParameterElement(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IModelElement _getOwnedParameterElement(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'OwnedParameterElement'
   * @param element The value of the property 'OwnedParameterElement' to set
  */
   @Override
  public void setOwnedParameterElement(IModelElement element) {
    // Same null handling as setParameterized: null is sent as (0, 0, 0).
    if (element == null) {
      _setOwnedParameterElement(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setOwnedParameterElement(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setOwnedParameterElement(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'Type'.
   * @return The value of the property 'Type'
   */
   @Override
  public IModelElement getType() {
   return _getType(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IModelElement _getType(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'Type'
   * @param element The value of the property 'Type' to set
  */
   @Override
  public void setType(IModelElement element) {
    // Same null handling as setParameterized: null is sent as (0, 0, 0).
    if (element == null) {
      _setType(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setType(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setType(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);
}
