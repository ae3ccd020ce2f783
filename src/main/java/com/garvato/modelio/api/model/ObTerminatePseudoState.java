package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Modelio implementation of interface {@link com.garvato.modelio.api.model.uml.behavior.state.ITerminatePseudoState}
 */
@UMLMetaclassName("TerminatePseudoState")
public class ObTerminatePseudoState extends ObAbstractPseudoState implements ITerminatePseudoState {
  /**
   * Metaclass identifier that selects TerminatePseudoState in native calls made through inherited
   * accessors.
   */
  static final int _MetaclassId = 247;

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
    return "TerminatePseudoState";
  }
  
  /**
   * Keeps the serialized form compatible; changing it breaks deserialization.
   */
  private static final long serialVersionUID = 7079143565989548125L;

  ObTerminatePseudoState(int sessionId, long hid, long lid) {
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
    // Double dispatch to the visitor's TerminatePseudoState-specific method.
    return visitor.visitTerminatePseudoState(this);
  }

}
