package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnLinkEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Proxy for a BpmnLinkEventDefinition. Both target and sources refer to link event definitions, so
 * one instance points to others of the same metaclass.
 */
@UMLMetaclassName("BpmnLinkEventDefinition")
public class ObBpmnLinkEventDefinition extends ObBpmnEventDefinition implements IBpmnLinkEventDefinition {

	/** Serialization constant. */
    private static final long serialVersionUID = 1L;
    
    /** Metaclass MID on server side. */
    final static int _MetaclassId = 147;

	/**{@inheritDoc} */
    @Override
	public String getMetaclassName() { return "BpmnLinkEventDefinition"; }
	
    /**{@inheritDoc} */
    @Override
	public int getMetaclassId() { return _MetaclassId; }
    
    /** Internal use only. */
    ObBpmnLinkEventDefinition(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**{@inheritDoc} */
    @Override
	public Object accept(IMetamodelVisitor visitor) {
	    return visitor.visitBpmnLinkEventDefinition(this);
	}

	
	/**{@inheritDoc} */
	@Override
	public IBpmnLinkEventDefinition getTarget() {
		return _getTarget(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #getTarget()}. */
	private native IBpmnLinkEventDefinition _getTarget(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public void setTarget(IBpmnLinkEventDefinition element) {
		// The target is [1..1], so null is refused rather than sent as zero ids the way the
		// optional setters on other proxies do.
		if (element == null){
			throw new NullPointerException(
				"setTarget: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
		}
		_setTarget(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #setTarget(IBpmnLinkEventDefinition)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _setTarget(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public void addSource(IBpmnLinkEventDefinition element) {
		// Sources form a multi-valued link. Null is refused because the element's ids are needed
		// for the native call.
		if (element == null){
			throw new NullPointerException(
				"addSource: The 'element' parameter cannot be null.");
		}
		_addSource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #addSource(IBpmnLinkEventDefinition)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _addSource(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	

	/**{@inheritDoc} */
	@Override
	public int cardSource() {
		return _cardSource(_sessionId, getMetaclassId(), _hid, _lid);
	}
	/** Native implementation of {@link #cardSource()}. */
	private native int _cardSource(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@Override
	public int cardSource(Class<? extends IBpmnLinkEventDefinition> type) {
		int emid;
		try {
			// Any exception while resolving the class becomes IllegalArgumentException with the
			// original as its cause.
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		return _cardFilteredSource(_sessionId, getMetaclassId(), _hid, _lid, emid);
	}
	/**
	 * Native implementation of {@link #cardSource(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native int _cardFilteredSource(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public ObList<IBpmnLinkEventDefinition> getSource() {
		return new ObList<IBpmnLinkEventDefinition>(
				Arrays.asList(_getSource(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	/** Native implementation of {@link #getSource()}. */
	private native IBpmnLinkEventDefinition[] _getSource(int sessionId, int mid, long hid, long lid);


	/**{@inheritDoc} */
	@SuppressWarnings("unchecked")
	@Override
	public <T extends IBpmnLinkEventDefinition> ObList<T> getSource(Class<T> type) {
		int emid;
		try {
			emid = ObMetaclassCache.getMetaclassId(type);
		}
		catch (Exception e) {throw new IllegalArgumentException(e);}
		// The cast is unchecked. T erases to IBpmnLinkEventDefinition, so the elements are not
		// checked against the requested class here.
		return new ObList<T>(
				(T[]) _getFilteredSource(_sessionId, getMetaclassId(), _hid, _lid,
						emid));
	}
	/**
	 * Native implementation of {@link #getSource(Class)}.
	 * @param emid Element metaclass id.
	 */
	private native IBpmnLinkEventDefinition[] _getFilteredSource(int sessionId, int mid, long hid, long lid,
									int emid);
	

	/**{@inheritDoc} */
	@Override
	public void removeSource(IBpmnLinkEventDefinition element) {
		// Same null rule as addSource: the element's ids are needed for the native call.
		if (element == null){
			throw new NullPointerException(
				"removeSource: The parameter 'element' cannot be null");
		}
		_removeSource(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}
	/**
	 * Native implementation of {@link #removeSource(IBpmnLinkEventDefinition)}.
	 * @param emid Element metaclass id.
	 * @param ehid Element MUID high part.
	 * @param elid Element MUID low part.
	 */
	private native void _removeSource(int sessionId, int mid, long hid, long lid,
									int emid, long ehid, long elid);
	
}
