package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * <!-- begin-model-doc -->
 * <p>
 * BPMN2 Compensate Event.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnCompensateEventDefinition")
public class ObBpmnCompensateEventDefinition extends ObBpmnEventDefinition implements IBpmnCompensateEventDefinition {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 132;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnCompensateEventDefinition";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnCompensateEventDefinition._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnCompensateEventDefinition(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnCompensateEventDefinition(this);
	}

	/**
	 * Get activityRef
	 *
	 * @generated
	 */
	@Override
	public IBpmnActivity getActivityRef() {
		return _getActivityRef(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IBpmnActivity _getActivityRef(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set activityRef
	 *
	 * @generated
	 */
	@Override
	public void setActivityRef(IBpmnActivity val) {
		if (val == null)
			_setActivityRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setActivityRef(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setActivityRef(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

}
