/*
 * Abstract handle for pseudo-states that adds nothing to ObStateVertex beyond its own metaclass
 * id, its name and visitor dispatch to visitAbstractPseudoState.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IAbstractPseudoState;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName ("AbstractPseudoState")
public abstract class ObAbstractPseudoState extends ObStateVertex implements IAbstractPseudoState {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AbstractPseudoState";
 }

 static final int _MetaclassId = 236;
 private static final long serialVersionUID = 7535696086718832886L;

 ObAbstractPseudoState(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAbstractPseudoState(this);
 }


}
