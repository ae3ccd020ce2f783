package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnSubProcess;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for a BpmnLaneSet. It keeps only the session id and hid/lid pair and forwards each call,
 * with its metaclass id, to a native method.
 */
@UMLMetaclassName("BpmnLaneSet")
public class ObBpmnLaneSet extends ObBpmnBaseElement implements IBpmnLaneSet {

	/** Serialization constant. */
    private static final long serialVersionUID = 1L;
    
    /** Metaclass MID on server side. */
    final static int _MetaclassId = 171;

	/**{@inheritDoc} */
    @Override
	public String getMetaclassName() { return "BpmnLaneSet"; }
	
    /**{@inheritDoc} */
    @Override
	public int getMetaclassId() { return _MetaclassId; }
    
    /** Internal use only. */
    ObBpmnLaneSet(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**{@inheritDoc} */
    @Override
	public Object accept(IMetamodelVisitor visitor) {
	    return visitor.visitBpmnLaneSet(this);
	}

	
	/**{@inheritDoc} */
	@Override
	public void addLane(IBpmnLane element) {
		// Null is refused before the native call because the lane's metaclass id and identifier
		// are read from it.
		if (element == null){
			throw new NullPointerException(
				"addLane: The 'element' parameter cannot be null.");
		}
		_addLane(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #addLane(IBpmnLane)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _addLane(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public int cardLane() {
		return _cardLane(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #cardLane()}. */
	private native int _cardLane(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public int cardLane(Class<? extends IBpmnLane> type) {
		int emid;
		try {
			// Any failure to resolve the class is wrapped, so a caller asking for an unmapped lane
			// type gets IllegalArgumentException with the original as its cause.
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		return _cardFilteredLane(_sessionId, getMetaclassId(), _hid, _lid, emid);
	}
	/**
	 * Native implementation of {@link #cardLane(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native int _cardFilteredLane(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public ObList<IBpmnLane> getLane() {
		// A fresh ObList is built on every call from the array the native side returns.
		return new ObList<IBpmnLane>(
				Arrays.asList(_getLane(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	/** Native implementation of {@link #getLane()}. */
	private native IBpmnLane[] _getLane(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IBpmnLane> ObList<T> getLane(Class<T> type) {
		int emid;
		try {
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		// The cast is unchecked. T erases to IBpmnLane, so the returned array is not checked
		// against the requested class here; the native filter on emid decides what it holds.
		return new ObList<T>(
				(T[]) _getFilteredLane(_sessionId, getMetaclassId(), _hid, _lid,
						emid));
	}
	/**
	 * Native implementation of {@link #getLane(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native IBpmnLane[] _getFilteredLane(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public void removeLane(IBpmnLane element) {
		if (element == null){
			throw new NullPointerException(
				"removeLane: The parameter 'element' cannot be null");
		}
		_removeLane(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #removeLane(IBpmnLane)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _removeLane(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public IBpmnProcess getProcess() {
		return _getProcess(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getProcess()}. */
	private native IBpmnProcess _getProcess(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setProcess(IBpmnProcess element) {
		// The process link is optional. A null process is sent as metaclass id 0 with a zero
		// hid/lid pair, not as a Java null.
		if (element == null){
			_setProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}
		else{
			_setProcess(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	/**
	 * Native implementation of {@link #setProcess(IBpmnProcess)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 * <br/><b>A null value for 'element' is allowed.</b>
	 */
	private native void _setProcess(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public IBpmnLane getParentLane() {
		return _getParentLane(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getParentLane()}. */
	private native IBpmnLane _getParentLane(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setParentLane(IBpmnLane element) {
		// A null parent lane is encoded the same way as a null process.
		if (element == null){
			_setParentLane(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}
		else{
			_setParentLane(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	/**
	 * Native implementation of {@link #setParentLane(IBpmnLane)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 * <br/><b>A null value for 'element' is allowed.</b>
	 */
	private native void _setParentLane(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public IBpmnSubProcess getSubProcess() {
		return _getSubProcess(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getSubProcess()}. */
	private native IBpmnSubProcess _getSubProcess(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setSubProcess(IBpmnSubProcess element) {
		// Also optional. The process, parent lane and sub-process setters each accept null
		// independently of one another.
		if (element == null){
			_setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}
		else{
			_setSubProcess(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	/**
	 * Native implementation of {@link #setSubProcess(IBpmnSubProcess)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 * <br/><b>A null value for 'element' is allowed.</b>
	 */
	private native void _setSubProcess(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	
}
