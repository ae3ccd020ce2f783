/*
 * Handle for an activity, with two boolean flags and two multi-valued ownership links, owned nodes
 * and owned groups. The flags are passed to and from native code unchanged. Each link has add,
 * remove, count and list operations that forward this activity's session, metaclass id and
 * identifiers, plus the element's own metaclass id and identifiers for add and remove. The count
 * and list calls can take a class, which ObMetaclassCache first converts into a metaclass id for
 * the filtered native variant.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityGroup;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityNode;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName ("Activity")
public class ObActivity extends ObBehavior implements IActivity {
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "Activity";
 }

 static final int _MetaclassId = 162;
 private static final long serialVersionUID = -7020986332132804603L;

 ObActivity(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitActivity(this);
 }

 // The public name drops the "Is" that the native method keeps, so callers use isSingleExecution
 // and setSingleExecution.
 public boolean isSingleExecution() {
return _isIsSingleExecution(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native boolean _isIsSingleExecution(int sessionId,int _metaclassId,long hid,long lid);

 // The primitive boolean is forwarded as is; there is no null case.
 public void setSingleExecution(boolean value) {
 _setIsSingleExecution(_sessionId,getMetaclassId(),_hid,_lid,value);
}

 private native void _setIsSingleExecution(int sessionId,int _metaclassId,long hid,long lid,boolean value);

 // Read-only is stored on the native side like the single-execution flag; nothing here enforces it
 // on other setters.
 public boolean isReadOnly() {
return _isIsReadOnly(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native boolean _isIsReadOnly(int sessionId,int _metaclassId,long hid,long lid);

 public void setReadOnly(boolean value) {
 _setIsReadOnly(_sessionId,getMetaclassId(),_hid,_lid,value);
}

 private native void _setIsReadOnly(int sessionId,int _metaclassId,long hid,long lid,boolean value);

 // The null check precedes the native call because the node's metaclass id and identifiers are
 // read from it.
 public void addOwnedNode(IActivityNode element) {
  if (element == null)
 {
 throw new NullPointerException("addOwnedNode: The 'element' parameter cannot be null.");
  }
 _addOwnedNode(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _addOwnedNode(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public int cardOwnedNode() {
return _cardOwnedNode(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native int _cardOwnedNode(int sessionId,int _metaclassId,long hid,long lid);

 // If the node class has no metaclass id, the lookup failure becomes IllegalArgumentException and
 // nothing is counted.
 public int cardOwnedNode(Class< ? extends IActivityNode> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
return _cardFilteredOwnedNode(_sessionId,getMetaclassId(),_hid,_lid,_secondMid);
 }

 private native int _cardFilteredOwnedNode(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 // Arrays.asList wraps the native array for ObList, so an activity with no nodes yields an empty
 // list.
 public ObList<IActivityNode> getOwnedNode() {
return new ObList<IActivityNode>(Arrays.asList( _getOwnedNode(_sessionId,getMetaclassId(),_hid,_lid)));
 }

 private native IActivityNode[] _getOwnedNode(int sessionId,int _metaclassId,long hid,long lid);

 // The unchecked warning comes from casting the IActivityNode[] result to T[].
 @SuppressWarnings ("unchecked")
 public < T extends IActivityNode> ObList< T> getOwnedNode(Class< T> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
 return new ObList<T>((T[])_getFilteredOwnedNode(_sessionId,getMetaclassId(),_hid,_lid,_secondMid));
 }

 private native IActivityNode[] _getFilteredOwnedNode(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 // Removal identifies the node by its metaclass id and identifiers, so null is refused first.
 public void removeOwnedNode(IActivityNode element) {
  if (element == null)
 {
 throw new NullPointerException("removeOwnedNode: The parameter 'element' cannot be null");
  }
 _removeOwnedNode(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _removeOwnedNode(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 // Groups follow the same add pattern as nodes but go to separate native methods, so nodes and
 // groups are tracked independently.
 public void addOwnedGroup(IActivityGroup element) {
  if (element == null)
 {
 throw new NullPointerException("addOwnedGroup: The 'element' parameter cannot be null.");
  }
 _addOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _addOwnedGroup(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public int cardOwnedGroup() {
return _cardOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native int _cardOwnedGroup(int sessionId,int _metaclassId,long hid,long lid);

 // As with nodes, a failed class lookup is reported as IllegalArgumentException wrapping the
 // cause.
 public int cardOwnedGroup(Class< ? extends IActivityGroup> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
return _cardFilteredOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid,_secondMid);
 }

 private native int _cardFilteredOwnedGroup(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 // An empty native array gives an empty ObList, not null.
 public ObList<IActivityGroup> getOwnedGroup() {
return new ObList<IActivityGroup>(Arrays.asList( _getOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid)));
 }

 private native IActivityGroup[] _getOwnedGroup(int sessionId,int _metaclassId,long hid,long lid);

 // The unchecked cast from IActivityGroup[] to T[] is the reason for the suppression.
 @SuppressWarnings ("unchecked")
 public < T extends IActivityGroup> ObList< T> getOwnedGroup(Class< T> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
 return new ObList<T>((T[])_getFilteredOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid,_secondMid));
 }

 private native IActivityGroup[] _getFilteredOwnedGroup(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 // Null is rejected before the group's identifiers are read for the native removal.
 public void removeOwnedGroup(IActivityGroup element) {
  if (element == null)
 {
 throw new NullPointerException("removeOwnedGroup: The parameter 'element' cannot be null");
  }
 _removeOwnedGroup(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _removeOwnedGroup(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);


}
