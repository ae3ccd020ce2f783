/*
 * Handle for an abstraction dependency whose one property of its own is a text mapping. The native
 * side exchanges it as bytes: getMapping decodes them and setMapping encodes its argument, both
 * with CharsetUtils.modelCharset so the two directions use the same encoding.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IAbstraction;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName ("Abstraction")
public class ObAbstraction extends ObDependency implements IAbstraction {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "Abstraction";
 }

 static final int _MetaclassId = 2;
 private static final long serialVersionUID = 805322379247485201L;

 ObAbstraction(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAbstraction(this);
 }

 public String getMapping() {
// The bytes come back from native code and are turned into text only here.
byte[] mapping = _getMapping(_sessionId,getMetaclassId(),_hid,_lid);
return new String(mapping, CharsetUtils.modelCharset);
 }

 private native byte[] _getMapping(int sessionId,int _metaclassId,long hid,long lid);

 public void setMapping(String value) {
  // Null is rejected because getBytes needs an instance. An empty string is allowed and is sent as
  // an empty byte array.
  if (value == null)
 {
 throw new NullPointerException("setMapping: The parameter 'value' cannot be null");
  }
 _setMapping(_sessionId,getMetaclassId(),_hid,_lid,value.getBytes(CharsetUtils.modelCharset));
}

 private native void _setMapping(int sessionId,int _metaclassId,long hid,long lid,byte[] value);


}
