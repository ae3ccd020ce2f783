package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCancelEventDefinition;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * <!-- begin-model-doc -->
 * <p>
 * BPMN2 Cancel Event.
 * </p>
 * <!-- end-model-doc -->
 *
 * @generated
 */
@UMLMetaclassName("BpmnCancelEventDefinition")
public class ObBpmnCancelEventDefinition extends ObBpmnEventDefinition implements IBpmnCancelEventDefinition {

	private static final long serialVersionUID = 1L;

	/*
	 * Metaclass name and id
	 */
	/** @generated */
	static final int _MetaclassId = 157;

	/** @generated */
	@Override
	public String getMetaclassName() {
		return "BpmnCancelEventDefinition";
	}

	/** @generated */
	@Override
	public int getMetaclassId() {
		return ObBpmnCancelEventDefinition._MetaclassId;
	}

	/**
	 * @generated
	 */
	ObBpmnCancelEventDefinition(int sessionId, long hid, long lid) {
		super(sessionId, hid, lid);
	}

	/**
	 * User visitor
	 *
	 * @generated
	 */
	@Override
	public Object accept(IMetamodelVisitor visitor) {
		return visitor.visitBpmnCancelEventDefinition(this);
	}

}
