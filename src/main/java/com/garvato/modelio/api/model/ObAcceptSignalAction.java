/*
 * Handle for an action that accepts signals, with one multi-valued link to those signals. Signals
 * are added or removed one at a time by passing each signal's metaclass id and identifiers to
 * native code. Counts and lists come either unfiltered or restricted to a signal class.
 * ObMetaclassCache maps that class to a metaclass id, which becomes the extra argument to the
 * filtered native method.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName ("AcceptSignalAction")
public class ObAcceptSignalAction extends ObActivityAction implements IAcceptSignalAction {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AcceptSignalAction";
 }

 static final int _MetaclassId = 229;
 private static final long serialVersionUID = -1224498234410981209L;

 ObAcceptSignalAction(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAcceptSignalAction(this);
 }

 public void addAccepted(ISignal element) {
  // The null check comes first because the call needs the element's own metaclass id and
  // identifiers.
  if (element == null)
 {
 throw new NullPointerException("addAccepted: The 'element' parameter cannot be null.");
  }
 _addAccepted(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _addAccepted(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public int cardAccepted() {
return _cardAccepted(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native int _cardAccepted(int sessionId,int _metaclassId,long hid,long lid);

 // A lookup failure for the filter class is rethrown as IllegalArgumentException with the original
 // cause. The native count is never called in that case.
 public int cardAccepted(Class< ? extends ISignal> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
return _cardFilteredAccepted(_sessionId,getMetaclassId(),_hid,_lid,_secondMid);
 }

 private native int _cardFilteredAccepted(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 public ObList<ISignal> getAccepted() {
// The native array is wrapped through Arrays.asList, so no signals gives an empty ObList.
return new ObList<ISignal>(Arrays.asList( _getAccepted(_sessionId,getMetaclassId(),_hid,_lid)));
 }

 private native ISignal[] _getAccepted(int sessionId,int _metaclassId,long hid,long lid);

 @SuppressWarnings ("unchecked")
 public < T extends ISignal> ObList< T> getAccepted(Class< T> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
 // The cast to T[] is unchecked because the native method is typed ISignal[]; the annotation
 // silences that warning.
 return new ObList<T>((T[])_getFilteredAccepted(_sessionId,getMetaclassId(),_hid,_lid,_secondMid));
 }

 private native ISignal[] _getFilteredAccepted(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 public void removeAccepted(ISignal element) {
  // Removal needs the signal's identifiers, so null fails here instead of reaching native code.
  if (element == null)
 {
 throw new NullPointerException("removeAccepted: The parameter 'element' cannot be null");
  }
 _removeAccepted(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _removeAccepted(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);


}
