package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCatchEvent;
import com.garvato.modelio.api.model.bpmn.IBpmnDataAssociation;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * <!-- begin-model-doc -->
 * <p>
 * Bpmn Cath Event.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnCatchEvent")
public abstract class ObBpmnCatchEvent extends ObBpmnEvent implements IBpmnCatchEvent {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 190;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnCatchEvent";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnCatchEvent._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnCatchEvent(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnCatchEvent(this);
	}

	/**
	 * Get parallelMultiple
	 *
	 * @generated
	 */
	@Override
	public boolean isParallelMultiple() {
		return _isParallelMultiple(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native boolean _isParallelMultiple(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set parallelMultiple
	 *
	 * @generated
	 */
	@Override
	public void setParallelMultiple(boolean val) {
		_setParallelMultiple(_sessionId, getMetaclassId(), _hid, _lid, val);
	}

	/** @generated */
	private native void _setParallelMultiple(int sessionId, int metaclassId, long hid, long lid, boolean val);

	/**
	 * Get dataOutput
	 *
	 * @generated
	 */
	@Override
	public IBpmnDataOutput getDataOutput() {
		return _getDataOutput(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IBpmnDataOutput _getDataOutput(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set dataOutput
	 *
	 * @generated
	 */
	@Override
	public void setDataOutput(IBpmnDataOutput val) {
		if (val == null)
			_setDataOutput(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setDataOutput(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setDataOutput(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

	/**
	 * Aggregate role dataOutputAssociation
	 *
	 * @generated
	 */
	@Override
	public void addDataOutputAssociation(IBpmnDataAssociation element) {
		if (element == null)
			throw new NullPointerException("addDataOutputAssociation: The 'element' parameter cannot be null.");
		_addDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _addDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

	/**
	 * Get cardinality of dataOutputAssociation
	 *
	 * @generated
	 */
	@Override
	public int cardDataOutputAssociation() {
		return _cardDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native int _cardDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get cardinality of dataOutputAssociation
	 *
	 * @generated
	 */
	@Override
	public int cardDataOutputAssociation(Class<? extends IBpmnDataAssociation> extensionBase) {
		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return _cardFilteredDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId);
	}

	/** @generated */
	private native int _cardFilteredDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid, int extensionBaseMetaclassId);

	/**
	 * Get dataOutputAssociation inverse role
	 *
	 * @generated
	 */
	@Override
	public ObList<IBpmnDataAssociation> getDataOutputAssociation() {
		return new ObList<>(Arrays.asList(_getDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid)));
	}

	/** @generated */
	private native IBpmnDataAssociation[] _getDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Get ObList of dataOutputAssociation inverse role
	 *
	 * @generated
	 */
	@Override
	public <T extends IBpmnDataAssociation> ObList<T> getDataOutputAssociation(Class<T> extensionBase) {

		int extensionBaseMetaclassId;

		try {
			extensionBaseMetaclassId = ObMetaclassCache.getMetaclassId(extensionBase);
		}
		catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return new ObList<>((T[]) _getFilteredDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, extensionBaseMetaclassId));

	}

	/** @generated */
	private native IBpmnDataAssociation[] _getFilteredDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid,
			int extensionBaseMetaclassId);

	/**
	 * Remove an element from dataOutputAssociation role
	 *
	 * @generated
	 */
	@Override
	public void removeDataOutputAssociation(IBpmnDataAssociation element) {
		if (element == null)
			throw new NullPointerException("removeDataOutputAssociation: The parameter 'element' cannot be null");
		_removeDataOutputAssociation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
	}

	/** @generated */
	private native void _removeDataOutputAssociation(int sessionId, int metaclassId, long hid, long lid, int eltMtId, long eltHid, long eltLid);

}
