package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Component element. All Class accessors are inherited from ObClass. Inherited methods that call
 * getMetaclassId() receive 54 here, so they address the element as a Component.
 */
@UMLMetaclassName("Component")
public class ObComponent extends ObClass implements IComponent 
{  
  /**
  * @uml.property name="_MetaclassId"
   */
  static final int _MetaclassId = 54;

  private static final long serialVersionUID = -7202746148069629185L;

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMetaclassId() {
      return _MetaclassId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMetaclassName() {
      return "Component";
  }

  /**
   * Package-private constructor. Do not ever use this. It is used internally to generate model element
   *   from UUID.
   * @param sessionId
   * @param hid
   * @param lid
   */
  ObComponent(int sessionId, long hid, long lid)
  {
  	super(sessionId, hid, lid);
  }
  
    /**
     * {@inheritDoc}
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to the Component-specific visitor method, not to the one for Class.
        return v.visitComponent(this);
    }

}
