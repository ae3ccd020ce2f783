package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnProcess;
import com.garvato.modelio.api.model.bpmn.IBpmnTask;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * <!-- begin-model-doc -->
 * <p>
 * BPMN2 Call Activity.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnCallActivity")
public class ObBpmnCallActivity extends ObBpmnActivity implements IBpmnCallActivity {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 253;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnCallActivity";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnCallActivity._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnCallActivity(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnCallActivity(this);
	}

	/**
	 * Get calledGlobalTask
	 *
	 * @generated
	 */
	@Override
	public IBpmnTask getCalledGlobalTask() {
		return _getCalledGlobalTask(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IBpmnTask _getCalledGlobalTask(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set calledGlobalTask
	 *
	 * @generated
	 */
	@Override
	public void setCalledGlobalTask(IBpmnTask val) {
		if (val == null)
			_setCalledGlobalTask(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setCalledGlobalTask(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setCalledGlobalTask(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

	/**
	 * Get calledProcess
	 *
	 * @generated
	 */
	@Override
	public IBpmnProcess getCalledProcess() {
		return _getCalledProcess(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IBpmnProcess _getCalledProcess(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set calledProcess
	 *
	 * @generated
	 */
	@Override
	public void setCalledProcess(IBpmnProcess val) {
		if (val == null)
			_setCalledProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setCalledProcess(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setCalledProcess(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

	/**
	 * Get calledOperation
	 *
	 * @generated
	 */
	@Override
	public IOperation getCalledOperation() {
		return _getCalledOperation(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IOperation _getCalledOperation(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set calledOperation
	 *
	 * @generated
	 */
	@Override
	public void setCalledOperation(IOperation val) {
		if (val == null)
			_setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setCalledOperation(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setCalledOperation(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

	/**
	 * Get calledBehavior
	 *
	 * @generated
	 */
	@Override
	public IBehavior getCalledBehavior() {
		return _getCalledBehavior(_sessionId, getMetaclassId(), _hid, _lid);
	}

	/** @generated */
	private native IBehavior _getCalledBehavior(int sessionId, int metaclassId, long hid, long lid);

	/**
	 * Set calledBehavior
	 *
	 * @generated
	 */
	@Override
	public void setCalledBehavior(IBehavior val) {
		if (val == null)
			_setCalledBehavior(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
		else
			_setCalledBehavior(_sessionId, getMetaclassId(), _hid, _lid, val.getMetaclassId(), val.getHid(), val.getLid());
	}

	/** @generated */
	private native void _setCalledBehavior(int sessionId, int metaclassId, long hid, long lid, int valMtId, long valHid, long valLid);

}
