package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.ICompositeStructureDiagram;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Composite structure diagram element. Only the metaclass id and the visitor dispatch differ from
 * ObStaticDiagram.
 */
@UMLMetaclassName("CompositeStructureDiagram")
public class ObCompositeStructureDiagram extends ObStaticDiagram implements ICompositeStructureDiagram 
{
    /**
     * Fixed at 1L. Changing it stops existing serialized instances from deserializing.
     */
    private static final long serialVersionUID = 1L;
    
    /**
  * @uml.property name="_MetaclassId"
   */
  static final int _MetaclassId = 22;

  /**
   * {@inheritDoc}
   */
  @Override
  public String getMetaclassName() {
      return "CompositeStructureDiagram";
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int getMetaclassId() {
      return _MetaclassId;
  }

  /**
   * Package-private constructor. Do not ever use this. It is used internally to generate model element
   *   from UUID.
   * @param sessionId
   * @param hid
   * @param lid
   */
  ObCompositeStructureDiagram(int sessionId, long hid, long lid)
  {
  	super(sessionId, hid, lid);
  }
  
    /**
     * {@inheritDoc} 
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitCompositeStructureDiagram(this);
    }

}
