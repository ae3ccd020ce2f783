/*
 * Java-side handle for a diagram element that holds no diagram data of its own. Every read and
 * write sends the inherited session id, the two long identifiers and getMetaclassId() to a private
 * native method. The single links, origin and owner, are set by passing the target element's
 * metaclass id and identifiers. The multi-valued referencing-set link has add, remove, count and
 * list operations, and each query can be narrowed to a class that ObMetaclassCache turns into a
 * second metaclass id. Null is rejected everywhere except setOrigin, where it clears the link.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract with a package-private constructor, so instances come only from concrete subclasses
 * created inside this package.
 */
@UMLMetaclassName ("AbstractDiagram")
public abstract class ObAbstractDiagram extends ObModelElement implements IAbstractDiagram {
 // Non-final so each subclass can report its own id. The native calls go through this method
 // rather than reading _MetaclassId, so a subclass instance sends its concrete metaclass id.
 public int getMetaclassId() {
  return _MetaclassId;
 }

  @Override
 public String getMetaclassName() {
return "AbstractDiagram";
 }

 // A static field is not dispatched per instance, which is why the calls below use
 // getMetaclassId() instead of this constant.
 static final int _MetaclassId = 9;
 private static final long serialVersionUID = -6912082279729046139L;

 // The superclass stores the three values, and every native call below reads them back as
 // _sessionId, _hid and _lid.
 ObAbstractDiagram(int sessionId,long hid,long lid) {
 super(sessionId,hid,lid);
 }

 @Override
public  Object accept(IMetamodelVisitor visitor) {
return visitor.visitAbstractDiagram(this);
 }

 public IModelElement getOrigin() {
return _getOrigin(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native IModelElement _getOrigin(int sessionId,int _metaclassId,long hid,long lid);

 public void setOrigin(IModelElement element) {
 // Null is accepted here, unlike in setOwner, and leads to the clearing call instead of a
 // NullPointerException.
 if (element == null) {
  // A zero identifier clears the link
  _setOrigin(_sessionId,getMetaclassId(),_hid,_lid,0,0L,0L );
 }
 else {
 _setOrigin(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
 }
}

 private native void _setOrigin(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public IDiagramContainer getOwner() {
return _getOwner(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native IDiagramContainer _getOwner(int sessionId,int _metaclassId,long hid,long lid);

 public void setOwner(IDiagramContainer element) {
  // Null is rejected before any native call, so the owner link is never sent zero identifiers.
  if (element == null)
 {
 throw new NullPointerException("setOwner: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
  }
 _setOwner(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _setOwner(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public void addReferencingSet(IDiagramSet element) {
  if (element == null)
 {
 throw new NullPointerException("addReferencingSet: The 'element' parameter cannot be null.");
  }
 _addReferencingSet(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _addReferencingSet(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);

 public int cardReferencingSet() {
return _cardReferencingSet(_sessionId,getMetaclassId(),_hid,_lid);
 }

 private native int _cardReferencingSet(int sessionId,int _metaclassId,long hid,long lid);

 // Only sets of the given class are counted. If the class cannot be mapped to a metaclass id, the
 // cause is rethrown wrapped in IllegalArgumentException.
 public int cardReferencingSet(Class< ? extends IDiagramSet> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
return _cardFilteredReferencingSet(_sessionId,getMetaclassId(),_hid,_lid,_secondMid);
 }

 private native int _cardFilteredReferencingSet(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 public ObList<IDiagramSet> getReferencingSet() {
// The native array is viewed through Arrays.asList to build the ObList, so an empty array gives an
// empty list.
return new ObList<IDiagramSet>(Arrays.asList( _getReferencingSet(_sessionId,getMetaclassId(),_hid,_lid)));
 }

 private native IDiagramSet[] _getReferencingSet(int sessionId,int _metaclassId,long hid,long lid);

 @SuppressWarnings ("unchecked")
 public < T extends IDiagramSet> ObList< T> getReferencingSet(Class< T> clazz) {
  int _secondMid;
 try {
  _secondMid = ObMetaclassCache.getMetaclassId(clazz);
 } catch (Exception e) {
  throw new IllegalArgumentException(e);
 }
 // The filtered native result is typed IDiagramSet[], so the cast to T[] is unchecked; that is why
 // the method suppresses the warning.
 return new ObList<T>((T[])_getFilteredReferencingSet(_sessionId,getMetaclassId(),_hid,_lid,_secondMid));
 }

 private native IDiagramSet[] _getFilteredReferencingSet(int sessionId,int _metaclassId,long hid,long lid,int secondMid);

 public void removeReferencingSet(IDiagramSet element) {
  // The null check runs before anything reaches native code, mirroring addReferencingSet.
  if (element == null)
 {
 throw new NullPointerException("removeReferencingSet: The parameter 'element' cannot be null");
  }
 _removeReferencingSet(_sessionId,getMetaclassId(),_hid,_lid,element.getMetaclassId(),element.getHid(),element.getLid());
}

 private native void _removeReferencingSet(int sessionId,int _metaclassId,long hid,long lid,int elementMID,long elementHID,long elementLID);


}
