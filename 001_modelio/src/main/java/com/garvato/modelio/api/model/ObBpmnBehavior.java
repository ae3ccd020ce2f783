/*
 * Wraps a BPMN behavior stored natively and exposes one multi-valued link to root elements. It
 * extends ObBehavior, not the BPMN base element. Its root-element methods offer add, remove, count
 * and list, plus count and list filtered by interface. Each forwards the session id, runtime
 * metaclass id and hid/lid to a private native method. Filtered forms first turn the interface
 * into a metaclass id through ObMetaclassCache and wrap any lookup failure in
 * IllegalArgumentException.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnBehavior;
import com.garvato.modelio.api.model.bpmn.IBpmnRootElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Concrete, so an instance reports id 206 in native calls unless a subclass overrides
 * getMetaclassId.
 */
@UMLMetaclassName("BpmnBehavior")
public class ObBpmnBehavior extends ObBehavior implements IBpmnBehavior{

	/** Serial version UID */
	private static final long serialVersionUID = 1L;
		static final int _MetaclassId=206;
	
	@Override
	public String getMetaclassName() {
		return "BpmnBehavior";
	}
	
	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}
	
	/**
	 * Package-private. The identity values go up unchanged to ObBehavior.
	 */
	ObBpmnBehavior(int _sessionId, long _hid, long _lid) {
		super(_sessionId, _hid, _lid);
	}

	/**
	 * Returns whatever visitBpmnBehavior returns.
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnBehavior(this);
	}	
	
	// ///////////////////////////////////////////////
	// Relation accessors
	// ///////////////////////////////////////////////

	/**
	{@inheritDoc}
	 */
	public void addRootElement(IBpmnRootElement value){
		// Null is rejected because the root element must be sent to native code as its metaclass
		// id and hid/lid.
		if (value == null) 
		{
			throw new NullPointerException("addRootElement: The 'element' parameter cannot be null.");
		}

		_addRootElement(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of addRootElement.
	 */
	private native void _addRootElement(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);

	/**
	 * Native count of all root elements. No list is built.
	 */
	public int cardRootElement() {
		return _cardRootElement(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/**
	 * Native implementation of cardRootElement.
	 */
	private native int _cardRootElement(int _sessionId, int _metaclassId, long _hid, long _lid);

	/**
	 * Maps rClass to a metaclass id and leaves the filtering to native code. A failed lookup
	 * surfaces as IllegalArgumentException carrying the original exception.
	 */
	public int cardRootElement(Class<? extends IBpmnRootElement> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		return _cardFilteredRootElement(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId);
	}

	/**
	 * Native implementation of cardFilteredRootElement.
	 */
	private native int _cardFilteredRootElement(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	* {@inheritDoc}
	 */
	public ObList<IBpmnRootElement> getRootElement() {
		// The native array is wrapped via Arrays.asList before building the ObList.
		return new ObList<IBpmnRootElement>(Arrays.asList(_getRootElement(_sessionId, getMetaclassId(), _hid, _lid)));
	}
	
	/**
	 * Collection native implementation of getRootElement.
	 */
	private native IBpmnRootElement[] _getRootElement(int _sessionId, int _metaclassId, long _hid, long _lid);
	
	/**
	 {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public <T extends IBpmnRootElement> ObList<T> getRootElement(Class<T> rClass) {
		int rMetaclassId = 0;
		try{
			rMetaclassId = ObMetaclassCache.getMetaclassId(rClass);
		}
		catch (Exception exception){
			throw new IllegalArgumentException(exception);
		}

		// Unchecked cast to T[]. The array comes from native code, filtered by the id computed
		// above.
		return new ObList<T>((T[]) _getFilteredRootElement(_sessionId, getMetaclassId(), _hid, _lid, rMetaclassId));
	}
	
	/**
	 * Filtered Collection native implementation of getRootElement.
	 */
	private native IBpmnRootElement[] _getFilteredRootElement(int _sessionId, int _metaclassId, long _hid, long _lid, int _filterMetaclassId);

	/**
	{@inheritDoc}
	 */
	public void removeRootElement(IBpmnRootElement value){
		// Checked before value.getMetaclassId() would fail with no message.
		if(value == null){
			throw new NullPointerException("removeRootElement: The parameter 'element' cannot be null");
		}

		// Sends the same identity triple that addRootElement sends for that element.
		_removeRootElement(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
	}

	/**
	 * Native implementation of removeRootElement.
	 */
	private native void _removeRootElement(int _sessionId, int _metaclassId, long _hid, long _lid, int _targetMetaclassId, long _targetHid, long _targetLid);
}
