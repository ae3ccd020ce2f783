package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnFlowElement;
import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.bpmn.IBpmnLaneSet;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for a BpmnLane held on the native side. It stores only the session id and the hid/lid
 * pair, and every accessor forwards these, plus the metaclass id, to a native method.
 */
@UMLMetaclassName("BpmnLane")
public class ObBpmnLane extends ObBpmnBaseElement implements IBpmnLane {

	/** Serialization constant. */
    private static final long serialVersionUID = 1L;
    
    /** Metaclass MID on server side. */
    final static int _MetaclassId = 138;

	/**{@inheritDoc} */
    @Override
	public String getMetaclassName() { return "BpmnLane"; }
	
    /**{@inheritDoc} */
    @Override
	public int getMetaclassId() { return _MetaclassId; }
    
    /** Internal use only. */
    ObBpmnLane(int sessionId, long hid, long lid) {
        // Package-private, so only code in this package can create these proxies. The hid and lid
        // are kept as the element's identifier pair for all later native calls.
        super(sessionId, hid, lid);
    }

    /**{@inheritDoc} */
    @Override
	public Object accept(IMetamodelVisitor visitor) {
	    return visitor.visitBpmnLane(this);
	}

	
	/**{@inheritDoc} */
	@Override
	public IBpmnLaneSet getChildLaneSet() {
		// getMetaclassId() is passed rather than the constant, so a subclass that overrides it
		// changes the id the native side receives.
		return _getChildLaneSet(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getChildLaneSet()}. */
	private native IBpmnLaneSet _getChildLaneSet(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setChildLaneSet(IBpmnLaneSet element) {
		// The child lane set is optional. Because the native call takes ids rather than an object,
		// a null element is sent as metaclass id 0 with a zero hid/lid pair.
		if (element == null){
			_setChildLaneSet(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}
		else{
			_setChildLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	/**
	 * Native implementation of {@link #setChildLaneSet(IBpmnLaneSet)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 * <br/><b>A null value for 'element' is allowed.</b>
	 */
	private native void _setChildLaneSet(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public IModelElement getPartitionElement() {
		return _getPartitionElement(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getPartitionElement()}. */
	private native IModelElement _getPartitionElement(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setPartitionElement(IModelElement element) {
		if (element == null){
			_setPartitionElement(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		}
		else{
			_setPartitionElement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
		}
	}
	/**
	 * Native implementation of {@link #setPartitionElement(IModelElement)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 * <br/><b>A null value for 'element' is allowed.</b>
	 */
	private native void _setPartitionElement(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public void addFlowElementRef(IBpmnFlowElement element) {
		// Null is refused here because the element's metaclass id and identifier must be read
		// before the native call. Without this check it would fail with a NullPointerException
		// that carries no message.
		if (element == null){
			throw new NullPointerException(
				"addFlowElementRef: The 'element' parameter cannot be null.");
		}
		_addFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #addFlowElementRef(IBpmnFlowElement)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _addFlowElementRef(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public int cardFlowElementRef() {
		return _cardFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #cardFlowElementRef()}. */
	private native int _cardFlowElementRef(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public int cardFlowElementRef(Class<? extends IBpmnFlowElement> type) {
		int emid;
		try {
			// Any failure to map the class to a metaclass id, checked or unchecked, is rethrown as
			// IllegalArgumentException with the original as its cause.
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		return _cardFilteredFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid, emid);
	}
	/**
	 * Native implementation of {@link #cardFlowElementRef(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native int _cardFilteredFlowElementRef(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public ObList<IBpmnFlowElement> getFlowElementRef() {
		// Each call builds a new ObList from the array the native side returns.
		return new ObList<IBpmnFlowElement>(
				Arrays.asList(_getFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	/** Native implementation of {@link #getFlowElementRef()}. */
	private native IBpmnFlowElement[] _getFlowElementRef(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IBpmnFlowElement> ObList<T> getFlowElementRef(Class<T> type) {
		int emid;
		try {
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		// The cast to T[] is unchecked. T erases to IBpmnFlowElement, so nothing here checks the
		// array against the requested class; only the native filter on emid decides which elements
		// it holds.
		return new ObList<T>(
				(T[]) _getFilteredFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid,
						emid));
	}
	/**
	 * Native implementation of {@link #getFlowElementRef(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native IBpmnFlowElement[] _getFilteredFlowElementRef(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public void removeFlowElementRef(IBpmnFlowElement element) {
		if (element == null){
			throw new NullPointerException(
				"removeFlowElementRef: The parameter 'element' cannot be null");
		}
		_removeFlowElementRef(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #removeFlowElementRef(IBpmnFlowElement)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _removeFlowElementRef(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public IBpmnLaneSet getLaneSet() {
		return _getLaneSet(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getLaneSet()}. */
	private native IBpmnLaneSet _getLaneSet(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setLaneSet(IBpmnLaneSet element) {
		// Unlike the child lane set, the owning lane set is [1..1], so null is refused instead of
		// being encoded as zero ids.
		if (element == null){
			throw new NullPointerException(
				"setLaneSet: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setLaneSet(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #setLaneSet(IBpmnLaneSet)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _setLaneSet(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	
}
