/*
 * Java proxy for a BPMN multi-instance loop characteristics element. Every property is read or
 * written through a private native method keyed by the session id, getMetaclassId() and the
 * inherited _hid/_lid pair. Scalars cross the boundary in simple forms: the sequential flag as a
 * boolean, the behavior enum as its ordinal, and the two expression strings as bytes in
 * CharsetUtils.modelCharset. Single references are set as an element's metaclass id, hid and lid,
 * with null allowed for all three. Complex behavior definitions form a collection with add,
 * remove, count and list operations. Count and list can also be filtered by a metaclass looked up
 * in ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnComplexBehaviorDefinition;
import com.garvato.modelio.api.model.bpmn.IBpmnMultiInstanceLoopCharacteristics;
import com.garvato.modelio.api.model.bpmn.ObMultiInstanceBehaviorEnum;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("BpmnMultiInstanceLoopCharacteristics")
public class ObBpmnMultiInstanceLoopCharacteristics extends ObBpmnLoopCharacteristics implements IBpmnMultiInstanceLoopCharacteristics {

	private static final long serialVersionUID = 1L;

	/**
	 * Returned by getMetaclassId, which supplies the metaclass argument of every native call in
	 * this class.
	 */
	static final int _MetaclassId = 122;

	@Override
	public String getMetaclassName() {
		return "BpmnMultiInstanceLoopCharacteristics";
	}

	@Override
	public int getMetaclassId() {
		return _MetaclassId;
	}

	/**
	 * Package-private constructor; the session id and two-long identity go to the superclass and
	 * are later read back as _sessionId, _hid and _lid.
	 */
	ObBpmnMultiInstanceLoopCharacteristics(int sessionId, long guid_1, long guid_2) {
		super(sessionId, guid_1, guid_2);
	}

	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnMultiInstanceLoopCharacteristics(this);
	}




	@Override
	public boolean isSequencial() {
		return _isIsSequencial(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native boolean _isIsSequencial(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setSequencial(boolean value) {
		_setIsSequencial(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value);
	}

	private native void _setIsSequencial(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			boolean value);

	@Override
	public ObMultiInstanceBehaviorEnum getBehavior() {
		// The native int is used as an index into values(), matching setBehavior, which stores
		// value.ordinal(). For example, a stored 1 yields the second constant. Reordering or
		// inserting enum constants therefore changes how existing stored values read back, and an
		// index outside 0..values().length-1 throws ArrayIndexOutOfBoundsException.
		return ObMultiInstanceBehaviorEnum.values()[_getBehavior(_sessionId, getMetaclassId(), _hid, _lid)];
	}

	private native int _getBehavior(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setBehavior(ObMultiInstanceBehaviorEnum value) {
		if (value == null) {
			// Checked before value.ordinal() is taken, so the caller gets a message naming the
			// parameter instead of an unlabelled exception.
			throw new NullPointerException("setBehavior: The parameter 'value' cannot be null");
		}
		_setBehavior(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.ordinal());
	}

	private native void _setBehavior(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int value);

	@Override
	public String getLoopCardinality() {
		byte[] tmp = _getLoopCardinality(_sessionId, getMetaclassId(), _hid, _lid);
		// Decoded with the same charset setLoopCardinality encodes with, so a string round-trips
		// as long as that charset can represent all of its characters.
		return new String(tmp, CharsetUtils.modelCharset);
	}

	private native byte[] _getLoopCardinality(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setLoopCardinality(String value) {
		if (value == null) {
			// Null is refused before encoding, since value.getBytes would otherwise fail without
			// this message.
			throw new NullPointerException("setLoopCardinality: The parameter 'value' cannot be null");
		}
		_setLoopCardinality(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setLoopCardinality(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			byte[] value);

	@Override
	public String getCompletionCondition() {
		byte[] tmp = _getCompletionCondition(_sessionId, getMetaclassId(), _hid, _lid);
		// Same charset as setCompletionCondition, keeping reads and writes of the expression
		// consistent.
		return new String(tmp, CharsetUtils.modelCharset);
	}

	private native byte[] _getCompletionCondition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setCompletionCondition(String value) {
		if (value == null) {
			// Null is refused before encoding, as in setLoopCardinality.
			throw new NullPointerException("setCompletionCondition: The parameter 'value' cannot be null");
		}
		_setCompletionCondition(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getBytes(CharsetUtils.modelCharset));
	}

	private native void _setCompletionCondition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			byte[] value);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnDataInput getLoopDataInput() {
		return _getLoopDataInput(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnDataInput _getLoopDataInput(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setLoopDataInput(com.garvato.modelio.api.model.bpmn.IBpmnDataInput value) {
		// Null is accepted and sent as zeros in place of the element's metaclass id and
		// identifiers. The same pattern is used for the loop data output and completion event
		// references below.
		if (value == null) {
			_setLoopDataInput(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,0, 0l, 0l);
		}
		else {
			_setLoopDataInput(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setLoopDataInput(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnDataOutput getLoopDataOutputRef() {
		return _getLoopDataOutputRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnDataOutput _getLoopDataOutputRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setLoopDataOutputRef(com.garvato.modelio.api.model.bpmn.IBpmnDataOutput value) {
		// Same optional-reference handling as setLoopDataInput.
		if (value == null) {
			_setLoopDataOutputRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,0, 0l, 0l);
		}
		else {
			_setLoopDataOutputRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setLoopDataOutputRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);

	@Override
	public com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition getCompletionEventRef() {
		return _getCompletionEventRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	private native com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition _getCompletionEventRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override		
	public void setCompletionEventRef(com.garvato.modelio.api.model.bpmn.IBpmnEventDefinition value) {
		// Same optional-reference handling as setLoopDataInput.
		if (value == null) {
			_setCompletionEventRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,0, 0l, 0l);
		}
		else {
			_setCompletionEventRef(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			value.getMetaclassId(),
			value.getHid(),
			value.getLid());
		}
	}

	private native void _setCompletionEventRef(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);


	@Override
	public void addComplexBehaviorDefinition(final IBpmnComplexBehaviorDefinition element) {
		if (element == null) {
			// Guards element.getMetaclassId() from failing without a message; the element is sent
			// to the native side as its id triplet.
			throw new NullPointerException("addComplexBehaviorDefinition: The 'element' parameter cannot be null.");
		}
		_addComplexBehaviorDefinition(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
			 element.getMetaclassId(), 
			 element.getHid(),
			 element.getLid());
	}

	private native void _addComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_tab,
			long guid_1_tab,
			long guid_2_tab);
			
	@Override
	public int cardComplexBehaviorDefinition() {
		// Returns the count from the native side without building the list that
		// getComplexBehaviorDefinition creates.
		return _cardComplexBehaviorDefinition(
			_sessionId,
			this.getMetaclassId(),
			_hid,
			_lid);
	}
	
	private native int _cardComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override
	public int cardComplexBehaviorDefinition(final Class<? extends IBpmnComplexBehaviorDefinition> metaclass) {
		final int metaclassId;
		// Any failure in the metaclass lookup, checked or not, is rethrown as
		// IllegalArgumentException with the original as cause. The caller therefore sees a
		// bad-argument error rather than the cache's own exception type.
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
		} catch(final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The filter id is passed as a separate last argument, after this element's own metaclass
		// id.
		return _cardFilteredComplexBehaviorDefinition(
			_sessionId,
			this.getMetaclassId(),
			_hid,
			_lid,
			metaclassId);
	}
	private native int _cardFilteredComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_filter);
			
	@Override
	public ObList<IBpmnComplexBehaviorDefinition> getComplexBehaviorDefinition() {
		// Arrays.asList wraps the native array as a fixed-size view without copying it, and the
		// ObList is built from that view.
		return new ObList<>(Arrays.asList(_getComplexBehaviorDefinition(_sessionId, getMetaclassId(), _hid, _lid)));
	}    
    
	private native IBpmnComplexBehaviorDefinition[] _getComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2);
			
	@Override
	public <T extends IBpmnComplexBehaviorDefinition> ObList<T> getComplexBehaviorDefinition(final Class<T> metaclass) {
		final int metaclassId;
		// Same lookup and exception wrapping as the filtered cardComplexBehaviorDefinition.
		try {
			metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
		} catch(final Exception e) {
			throw new IllegalArgumentException(e);
		}
		// The cast to T[] is unchecked. It relies on the native filter returning only elements of
		// the requested metaclass, since no class check happens here.
		return new ObList<T>((T[]) _getFilteredComplexBehaviorDefinition(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
	}    
    
	private native IBpmnComplexBehaviorDefinition[] _getFilteredComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_filter);
			
	@Override		
	public void removeComplexBehaviorDefinition(final IBpmnComplexBehaviorDefinition element) {
		if (element == null) {
			// Null is rejected before any native call, matching addComplexBehaviorDefinition.
			throw new NullPointerException("removeComplexBehaviorDefinition: The parameter 'element' cannot be null");
		}
		// Removal identifies the element by metaclass id, hid and lid, the same triplet
		// addComplexBehaviorDefinition sends.
		_removeComplexBehaviorDefinition(
			_sessionId,
			getMetaclassId(),
			_hid,
			_lid,
            element.getMetaclassId(),
            element.getHid(),
            element.getLid());
	}

	private native void _removeComplexBehaviorDefinition(
			int sessionId,
			int metaclassId,
			long guid_1,
			long guid_2,
			int metaclassId_del,
			long guid_1_del,
			long guid_2_del);
	

}
