/*
 * Handle for an action that accepts a time event, with one text property, the time expression. It
 * is encoded with CharsetUtils.modelCharset on write and decoded with it on read. The accessors
 * keep the lower-case spelling gettimeExpresion and settimeExpresion.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptTimeEventAction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName ("AcceptTimeEventAction")
public class ObAcceptTimeEventAction extends ObActivityAction implements IAcceptTimeEventAction {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AcceptTimeEventAction";
 }

 static final int _MetaclassId = 199;
 private static final long serialVersionUID = 2224329667572839511L;

 ObAcceptTimeEventAction(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAcceptTimeEventAction(this);
 }

 public String gettimeExpresion() {
// The native side returns raw bytes; this method is where they become a String.
byte[] timeExpresion = _gettimeExpresion(_sessionId,getMetaclassId(),_hid,_lid);
return new String(timeExpresion, CharsetUtils.modelCharset);
 }

 private native byte[] _gettimeExpresion(int sessionId,int _metaclassId,long hid,long lid);

 public void settimeExpresion(String value) {
  // Null is rejected before getBytes is reached. An empty string is sent as an empty array.
  if (value == null)
 {
 throw new NullPointerException("settimeExpresion: The parameter 'value' cannot be null");
  }
 _settimeExpresion(_sessionId,getMetaclassId(),_hid,_lid,value.getBytes(CharsetUtils.modelCharset));
}

 private native void _settimeExpresion(int sessionId,int _metaclassId,long hid,long lid,byte[] value);


}
