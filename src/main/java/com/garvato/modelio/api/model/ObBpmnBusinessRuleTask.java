package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnBusinessRuleTask;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * <!-- begin-model-doc -->
 * <p>
 * &gt; BPMN2 Business rule Task.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnBusinessRuleTask")
public class ObBpmnBusinessRuleTask extends ObBpmnTask implements IBpmnBusinessRuleTask {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 104;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnBusinessRuleTask";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnBusinessRuleTask._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnBusinessRuleTask(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnBusinessRuleTask(this);
	}

}
