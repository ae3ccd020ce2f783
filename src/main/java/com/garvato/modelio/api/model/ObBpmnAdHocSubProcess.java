package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnAdHocSubProcess;
import com.garvato.modelio.api.model.bpmn.ObAdHocOrderingEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * This metaclass represents the ad hoc sub process.
 * <p>
 * This sub process has a collection of flow elements that do not have a required or regular flow among them. The activities that are part of this sub process, typically are executed concurrently, but their flow can be determined based on conditional expressions that have access to the process data or also patterns based on Termination Expressions.
 */
@UMLMetaclassName("BpmnAdHocSubProcess")
public class ObBpmnAdHocSubProcess extends ObBpmnSubProcess implements IBpmnAdHocSubProcess {
	private static final long serialVersionUID = 1L;

	/**
	 * Return a String that stands for the element metaclass name
	 *
	 * @return the element metaclass name
	 */
	@Override
	public String getMetaclassName() {
		return "BpmnAdHocSubProcess";
	}

	/**
	 * Return an int that stands for the element metaclass id
	 *
	 * @return the element metaclass id
	 */
	@Override
	public int getMetaclassId() {
		// Inherited accessors send this value to the native side, because they call getMetaclassId().
		return _MetaclassId;
	}

	/**
	 * Creates an ObBpmnAdHocSubProcess object
	 * 
	 * The constructor is defined as package protected.
	 */
	ObBpmnAdHocSubProcess(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	static final int _MetaclassId = 153;

	/**
	 * Calls the appropriate "visit" method of the visitor
	 */
	@Override
	public Object accept(IMetamodelVisitor v) {
		return v.visitBpmnAdHocSubProcess(this);
	}
	
	
	/**
	 * Returns the ordering.
	 *
	 * @return an enumeration Literal
	 * 
	 */
	@Override
	public ObAdHocOrderingEnum getOrdering () {
		// The stored int is mapped back by its position in values(), matching the ordinal written
		// by setOrdering. Reordering or inserting constants changes which literal a stored value
		// means. A stored int outside 0 to values().length - 1 throws
		// ArrayIndexOutOfBoundsException.
		return ObAdHocOrderingEnum.values()[_getOrdering(_sessionId, getMetaclassId(), _hid, _lid)];
	}


	private native int _getOrdering(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'ordering'.
	 * 
	 * Defines whether the contained activities can be performed in parallel or both in sequence and parallel
	 *
	 * @param someVal the new ordering, must not be null
	 *
	 */
	@Override
	public void setOrdering (ObAdHocOrderingEnum someVal) {
		if (someVal == null) 
			throw new NullPointerException("setOrdering: The parameter 'value' cannot be null");
		// The value is stored as its ordinal: the first constant is written as 0, the second as 1,
		// and so on.
		_setOrdering(_sessionId, getMetaclassId(), _hid, _lid, someVal.ordinal());
	}


	private native void _setOrdering(int sessionId, int mid, long hid, long lid, int someVal);



	/**
	 * Returns the cancelRemainingInstances boolean.
	 *
	 * @return a boolean
	 * 
	 */
	@Override
	public boolean isCancelRemainingInstances () {
		return _isCancelRemainingInstances(_sessionId, getMetaclassId(), _hid, _lid);
	}


	private native boolean _isCancelRemainingInstances(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'cancelRemainingInstances'.
	 * 
	 * Defines whether to cancel all active instances of the Activity
	 *
	 * @param someVal the new value
	 *
	 */
	@Override
	public void setCancelRemainingInstances (boolean someVal) {
		_setCancelRemainingInstances(_sessionId, getMetaclassId(), _hid, _lid, someVal);
	}


	private native void _setCancelRemainingInstances(int sessionId, int mid, long hid, long lid, boolean someVal);



	/**
	 * Returns the completionCondition.
	 *
	 * @return a String
	 * 
	 */
	@Override
	public String getCompletionCondition () {
		byte[] c = _getCompletionCondition(_sessionId, getMetaclassId(), _hid, _lid);
		// This decodes with the same charset that setCompletionCondition encodes with. Using
		// different charsets on the two sides would garble non-ASCII text. An empty array gives an
		// empty string.
		return new String(c, CharsetUtils.modelCharset);
	}


	private native byte[] _getCompletionCondition(int sessionId, int mid, long hid, long lid);

	/**
	 * dynamic accessor for attribute 'completionCondition'.
	 * 
	 * Condition Expression of the CompletionCondition element.
	 *
	 * @param someVal the new condition, must not be null
	 *
	 */
	@Override
	public void setCompletionCondition (String someVal) {
		// Only null is rejected. An empty string is passed on as an empty byte array.
		if (someVal == null) { 
			throw new NullPointerException("setCompletionCondition: The parameter 'value' cannot be null");
		}
		_setCompletionCondition(_sessionId, getMetaclassId(), _hid, _lid, someVal.getBytes(CharsetUtils.modelCharset));
	}


	private native void _setCompletionCondition(int sessionId, int mid, long hid, long lid, byte[] someVal);



}
