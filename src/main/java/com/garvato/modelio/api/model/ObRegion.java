/*
 * Java-side handle for a state machine region, forwarding this object's session id, metaclass id,
 * hid and lid to private native methods for every read and write. The represented state machine
 * and the parent state are optional single links whose setters send a zero triple for null. The
 * sub-vertex collection has add, count, list and remove operations. The count and list operations
 * also have class-filtered forms that resolve a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.IStateVertex;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("Region")
public class ObRegion extends ObModelElement implements IRegion {
	/**
	 * Returned by getMetaclassId; native calls receive it through that getter rather than from
	 * this field.
	 */
	static final int _MetaclassId = 181;
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "Region";
	}

	private static final long serialVersionUID = 4575642749330948149L;

	ObRegion(int _sessionId, long _hid, long _lid ) {
		super(_sessionId, _hid, _lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		// Double dispatch to the visitor's Region method, returning whatever it returns.
		return visitor.visitRegion(this);
	}

    public IStateMachine getRepresented() {
    	return _getRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IStateMachine _getRepresented(int sessionId, int metaclassId, long hid, long lid);

	public void setRepresented(IStateMachine element) {
		// Null is sent as metaclass id 0, hid 0 and lid 0 in place of an element identity. This
		// setter does not touch the parent link, and nothing here stops both links from being set
		// at once.
		if (element == null)
			_setRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setRepresented(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setRepresented(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

    public IState getParent() {
    	return _getParent(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
    }

	private native IState _getParent(int sessionId, int metaclassId, long hid, long lid);

	public void setParent(IState element) {
		// Same zero-triple encoding for null as setRepresented; only the parent link is affected.
		if (element == null)
			_setParent(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0, 0);
		else
			_setParent(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _setParent(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public void addSub(IStateVertex element) {
		// Sub-vertices cannot be null; the check runs in Java before the native add.
		if (element == null)
			throw new java.lang.NullPointerException("addSub: The 'element' parameter cannot be null.");
		else
		_addSub(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _addSub(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);

	public int cardSub() {
		return _cardSub(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
	}

	private native int _cardSub(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Counts only sub-vertices of the given class. For example, a filter of IState is mapped to
	 * its metaclass id, and that id is passed to the native count. A failed lookup becomes an
	 * IllegalArgumentException wrapping the cause.
	 */
	public int cardSub( Class<? extends IStateVertex> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		return _cardFilteredSub( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
	}

	private native int _cardFilteredSub(int sessionId, int metaclassId, long hid, long lid, int cardClassId);

	public ObList<IStateVertex> getSub() {
		// The unfiltered list wraps the native array with Arrays.asList before creating the
		// ObList.
		return new ObList<IStateVertex>( Arrays.asList( _getSub( this._sessionId, this.getMetaclassId(), this._hid, this._lid ) ) );
	}

	private native IStateVertex[] _getSub(int sessionId, int metaclassId, long hid, long lid);

	public <T extends IStateVertex> ObList<T> getSub( Class<T> filterClass ) {
		int filterClassId;
		try {
			filterClassId = ObMetaclassCache.getMetaclassId( filterClass );
		} catch ( Exception e ) {
			throw new IllegalArgumentException( e );
		}
		IStateVertex[] elems =  _getFilteredSub( this._sessionId, this.getMetaclassId(), this._hid, this._lid, filterClassId );
		// Unchecked cast to T[]: because of erasure, elements are not verified here, so a mismatch
		// shows up only as a ClassCastException when the caller reads an element as T.
		return new ObList<T>( (T[]) elems );
	}

	private native IStateVertex[] _getFilteredSub(int sessionId, int metaclassId, long hid, long lid, int getClassId);

	public void removeSub(IStateVertex element) {
		// Removing null throws in Java; otherwise the vertex's metaclass id, hid and lid identify
		// it to native code.
		if (element == null)
			throw new java.lang.NullPointerException("removeSub: The parameter 'element' cannot be null");
		else
			_removeSub(this._sessionId, this.getMetaclassId(), this._hid, this._lid,element.getMetaclassId(), element.getHid(), element.getLid());
	}

	private native void _removeSub(int sessionId, int metaclassId, long hid, long lid,int elementClassId, long elementHid, long elementLid);
}
