/*
 * Java-side handle for an accept-signal action whose extra state is a multi-valued association of
 * accepted signals. Each operation forwards the session id, this object's metaclass id and two
 * handles to a private native method. Add and remove also pass the signal's own metaclass id and
 * handles. The count and list overloads that take a class first map it to a metaclass id through
 * ObMetaclassCache and pass that id as a filter.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptSignalAction;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Native reference implementation of IAcceptSignalAction.<br/>
 * 
 */
@UMLMetaclassName("AcceptSignalAction")
public class ObAcceptSignalAction extends ObActivityAction implements IAcceptSignalAction {
	static final int _MetaclassId = 136;

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	@Override
	public String getMetaclassName() {
		return "AcceptSignalAction";
	}

	private static final long serialVersionUID = -1224498234410981209L;

	ObAcceptSignalAction(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitAcceptSignalAction(this);
	}

	/**
	 * A null signal throws NullPointerException, and nothing reaches native code.
	 */
	public void addAccepted(ISignal signal) {
		if (signal == null)
			throw new NullPointerException("addAccepted: The 'element' parameter cannot be null.");
		_addAccepted(_sessionId, this.getMetaclassId(), _hid, _lid, signal.getMetaclassId(), signal.getHid(), signal.getLid());
	}

	private native void _addAccepted(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

	public int cardAccepted() {
		return _cardAccepted(_sessionId, this.getMetaclassId(), _hid, _lid);
	}

	private native int _cardAccepted(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * A lookup failure of any kind becomes an IllegalArgumentException that wraps the cause, so an
	 * unmapped class fails before the native filter runs.
	 */
	public int cardAccepted(Class<? extends ISignal> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredAccepted(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId);
	}

	private native int _cardFilteredAccepted(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	/**
	 * The native array is wrapped by Arrays.asList, a view with no copy, before ObList receives
	 * it.
	 */
	public ObList<ISignal> getAccepted() {
		return new ObList<ISignal>(Arrays.asList(_getAccepted(_sessionId, this.getMetaclassId(), _hid, _lid)));
	}

	private native ISignal[] _getAccepted(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * The cast to T[] is unchecked and erases to ISignal[] at runtime, so no element type is
	 * verified here. Narrowing is left to the native call through metaClassId.
	 */
	public <T extends ISignal> ObList<T> getAccepted(Class<T> clazz) {
		int metaClassId;
		try {
			metaClassId = ObMetaclassCache.getMetaclassId(clazz);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<T>((T[]) _getFilteredAccepted(_sessionId, this.getMetaclassId(), _hid, _lid, metaClassId));
	}

	private native ISignal[] _getFilteredAccepted(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);

	/**
	 * Same null rule as addAccepted: only the signal's metaclass id and handles are forwarded.
	 */
	public void removeAccepted(ISignal signal) {
		if (signal == null)
			throw new NullPointerException("removeAccepted: The parameter 'element' cannot be null");
		_removeAccepted(_sessionId, this.getMetaclassId(), _hid, _lid, signal.getMetaclassId(), signal.getHid(), signal.getLid());
	}

	private native void _removeAccepted(int sessionId, int metaclassId, long hid, long lid, int elementMetaclassId, long elementHid, long elementLid);

}
