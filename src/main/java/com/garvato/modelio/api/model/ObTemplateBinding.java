package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Modelio implementation of interface {@link com.garvato.modelio.api.model.uml.statik.ITemplateBinding}
 */
@UMLMetaclassName("TemplateBinding")
public class ObTemplateBinding extends ObModelElement implements ITemplateBinding {
  /**
   * Metaclass identifier passed to every native call to select the TemplateBinding metaclass. It
   * must keep the value the native layer expects for this metaclass.
   */
  static final int _MetaclassId = 82;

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
    return "TemplateBinding";
  }
  
  /**
   * Keeps the serialized form compatible. Changing it makes instances serialized under the old
   * value fail to deserialize.
   */
  private static final long serialVersionUID = 6760583730095026881L;

  /**
   * Package-private, so instances are only built inside this package, from a session id and the
   * hid/lid pair that identify the element in that session.
   */
  ObTemplateBinding(int sessionId, long hid, long lid) {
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
    // Double dispatch: the visitor's TemplateBinding-specific method is chosen here, so the
    // visitor receives the concrete metaclass.
    return visitor.visitTemplateBinding(this);
  }

  /**
   * Get value of association 'InstanciatedTemplate'.
   * @return The value of the property 'InstanciatedTemplate'
   */
   @Override
  public INameSpace getInstanciatedTemplate() {
   return _getInstanciatedTemplate(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native INameSpace _getInstanciatedTemplate(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'InstanciatedTemplate'
   * @param element The value of the property 'InstanciatedTemplate' to set
  */
   @Override
  public void setInstanciatedTemplate(INameSpace element) {
    // The association is optional, so null is accepted rather than rejected. It is sent as the
    // all-zero triple (metaclass 0, hid 0, lid 0) in place of an element reference.
    if (element == null) {
      _setInstanciatedTemplate(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setInstanciatedTemplate(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setInstanciatedTemplate(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'BoundElement'.
   * @return The value of the property 'BoundElement'
   */
   @Override
  public INameSpace getBoundElement() {
   return _getBoundElement(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native INameSpace _getBoundElement(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'BoundElement'
   * @param element The value of the property 'BoundElement' to set
  */
   @Override
  public void setBoundElement(INameSpace element) {
    // Same null handling as setInstanciatedTemplate: null is sent as (0, 0, 0).
    if (element == null) {
      _setBoundElement(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setBoundElement(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setBoundElement(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'BoundOperation'.
   * @return The value of the property 'BoundOperation'
   */
   @Override
  public IOperation getBoundOperation() {
   return _getBoundOperation(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IOperation _getBoundOperation(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'BoundOperation'
   * @param element The value of the property 'BoundOperation' to set
  */
   @Override
  public void setBoundOperation(IOperation element) {
    // Same null handling as setInstanciatedTemplate: null is sent as (0, 0, 0).
    if (element == null) {
      _setBoundOperation(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setBoundOperation(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setBoundOperation(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Get value of association 'InstanciatedTemplateOperation'.
   * @return The value of the property 'InstanciatedTemplateOperation'
   */
   @Override
  public IOperation getInstanciatedTemplateOperation() {
   return _getInstanciatedTemplateOperation(_sessionId, getMetaclassId(), _hid,
      _lid);
  }
  private native IOperation _getInstanciatedTemplateOperation(int sessionId, int metaclassId,
    long _hid, long _lid);

  /**
   * Set value of association 'InstanciatedTemplateOperation'
   * @param element The value of the property 'InstanciatedTemplateOperation' to set
  */
   @Override
  public void setInstanciatedTemplateOperation(IOperation element) {
    // Same null handling as setInstanciatedTemplate: null is sent as (0, 0, 0).
    if (element == null) {
      _setInstanciatedTemplateOperation(_sessionId, getMetaclassId(), _hid,
        _lid, 0, 0, 0);
    } else {
      _setInstanciatedTemplateOperation(_sessionId, getMetaclassId(), _hid,
        _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
  }
  private native void _setInstanciatedTemplateOperation(int sessionId, int metaclassId,
    long _hid, long _lid, int elementMid, long elementHid, long elementLid);

  /**
   * Add a value to 'ParameterSubstitution' composition relationship.
   * @param element the item to add
   */
   @Override
public void addParameterSubstitution(ITemplateParameterSubstitution element ) {
    // Checked first because the element's metaclass id, hid and lid are read right after. This
    // gives a named message instead of a bare NullPointerException from getMetaclassId().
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
    // The Java interface is mapped to its metaclass id before counting. Any exception from the
    // lookup is rethrown as IllegalArgumentException with the original as cause.
    int classMid = 0;
    try {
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
    // The array returned by the native call is wrapped with Arrays.asList and then handed to
    // ObList.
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
    // The cast is unchecked: element types are not verified against clazz here. The list holds
    // whatever the filtered native call returns.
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
}
