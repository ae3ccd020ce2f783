/*
 * Java-side handle for a diagram element whose data lives in native code. Each instance holds only
 * a session id and two long handles, and every accessor forwards them, together with this object's
 * metaclass id, to a private native method. The class exposes one single-valued origin reference
 * and one multi-valued referencing-set association, which can be added to, removed from, counted
 * and listed, optionally filtered by a diagram-set type resolved through ObMetaclassCache. The
 * class is abstract, and getMetaclassId() is called virtually in every forwarder, so a subclass
 * that overrides it sends its own id.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IDiagramSet;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Native reference implementation of IAbstractDiagram.<br/>
 * 
 */
@UMLMetaclassName("AbstractDiagram")
public abstract class ObAbstractDiagram extends ObModelElement implements IAbstractDiagram {
	/**
	 * Returned by getMetaclassId() and, through it, passed as the metaclassId argument of each
	 * native call below, unless a subclass overrides that method.
	 */
	static final int _MetaclassId = 8;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AbstractDiagram";
	}

	private static final long serialVersionUID = -6912082279729046139L;

	/**
	 * Package-private, so only this package can create handles. The _sessionId, _hid and _lid
	 * fields read below are inherited from ObModelElement through this call.
	 */
	ObAbstractDiagram(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAbstractDiagram(this);
	}

	public IModelElement getOrigin() {
		return _getOrigin(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native IModelElement _getOrigin(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A null element is not rejected. It is sent as metaclass id 0 with both handles 0, while a
	 * non-null element is sent as its own metaclass id and handles.
	 */
	public void setOrigin(IModelElement element) {
		if (element == null) {
			_setOrigin(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
		}
		else {
			_setOrigin(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}

	private native void _setOrigin(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	/**
	 * Unlike setOrigin, a null set throws NullPointerException before any native call.
	 */
	public void addReferencingSet(IDiagramSet set) {
		if (set == null)
			throw new NullPointerException("addReferencingSet: The 'element' parameter cannot be null.");
		_addReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
	}

	private native void _addReferencingSet(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	public int cardReferencingSet() {
		return _cardReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native int _cardReferencingSet(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Any exception from the ObMetaclassCache lookup, checked or not, is rethrown as
	 * IllegalArgumentException with the original as its cause, so an unmapped type never reaches
	 * the native count.
	 */
	public int cardReferencingSet(Class<? extends IDiagramSet> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
	}

	private native int _cardFilteredReferencingSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	public ObList<IDiagramSet> getReferencingSet() {
		return new ObList<IDiagramSet>(Arrays.asList(_getReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid)));
	}

	private native IDiagramSet[] _getReferencingSet(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * The cast to T[] is unchecked. T is erased, so element types are not verified here, and
	 * narrowing relies on the filter id passed to the native call.
	 */
	public <T extends IDiagramSet> ObList<T> getReferencingSet(Class<T> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native IDiagramSet[] _getFilteredReferencingSet(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	public void removeReferencingSet(IDiagramSet set) {
		if (set == null)
			throw new NullPointerException("removeReferencingSet: The parameter 'element' cannot be null");
		_removeReferencingSet(_sessionId, this.getMetaclassId(), _hid, _lid, set.getMetaclassId(), set.getHid(), set.getLid());
	}

	private native void _removeReferencingSet(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
