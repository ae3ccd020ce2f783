/*
 * Handle for an action that accepts a change event, with a single text property. That property is
 * encoded with CharsetUtils.modelCharset when written and decoded with the same charset when read
 * from native code. The accessors are spelled getchangeExpresion and setchangeExpresion exactly as
 * declared.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptChangeEventAction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName ("AcceptChangeEventAction")
public class ObAcceptChangeEventAction extends ObActivityAction implements IAcceptChangeEventAction {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AcceptChangeEventAction";
 }

 static final int _MetaclassId = 141;
 private static final long serialVersionUID = 7027321304472452225L;

 ObAcceptChangeEventAction(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAcceptChangeEventAction(this);
 }

 public String getchangeExpresion() {
// Decoding uses the same charset that setchangeExpresion encodes with, so reads and writes agree
// on the byte form.
byte[] changeExpresion = _getchangeExpresion(_sessionId,getMetaclassId(),_hid,_lid);
return new String(changeExpresion, CharsetUtils.modelCharset);
 }

 private native byte[] _getchangeExpresion(int sessionId,int _metaclassId,long hid,long lid);

 public void setchangeExpresion(String value) {
  // Null is refused before encoding. An empty string passes and is sent as zero bytes.
  if (value == null)
 {
 throw new NullPointerException("setchangeExpresion: The parameter 'value' cannot be null");
  }
 _setchangeExpresion(_sessionId,getMetaclassId(),_hid,_lid,value.getBytes(CharsetUtils.modelCharset));
}

 private native void _setchangeExpresion(int sessionId,int _metaclassId,long hid,long lid,byte[] value);


}
