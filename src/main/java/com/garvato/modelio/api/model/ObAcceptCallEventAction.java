/*
 * Handle for an action that accepts a call, with one link to the called operation. getCalled and
 * setCalled forward this element's session, metaclass id and identifiers to native methods;
 * setCalled also passes the operation's own metaclass id and identifiers.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName ("AcceptCallEventAction")
public class ObAcceptCallEventAction extends ObActivityAction implements IAcceptCallEventAction {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AcceptCallEventAction";
 }

 static final int _MetaclassId = 111;
 private static final long serialVersionUID = -1174916429623383803L;

 ObAcceptCallEventAction(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAcceptCallEventAction(this);
 }

 public IOperation getCalled() {
return _getCalled(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native IOperation _getCalled(int sessionId,int _metaclassId,long hid,long lid);

 public void setCalled(IOperation element) {
 // Null is not an error here: it takes the clearing branch, so callers can unset the called
 // operation.
 if (element == null) {
  // A zero identifier clears the link
  _setCalled(_sessionId,getMetaclassId(),_hid,_lid,0,0L,0L );
 }
 else {
 _setCalled(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
 }
}

 private native void _setCalled(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);


}
