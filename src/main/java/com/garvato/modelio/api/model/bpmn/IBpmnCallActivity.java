package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass BpmnCallActivity.
 */
@UMLMetaclassName("BpmnCallActivity")
public interface IBpmnCallActivity extends IBpmnActivity {
    public final static String MetaclassName = "BpmnCallActivity";

	/**
	 * Get calledGlobalTask
	 *
	 * @generated
	 */
	public IBpmnTask getCalledGlobalTask();

	/**
	 * Set calledGlobalTask
	 *
	 * @generated
	 */
	public void setCalledGlobalTask(IBpmnTask val);

	/**
	 * Get calledProcess
	 *
	 * @generated
	 */
	public IBpmnProcess getCalledProcess();

	/**
	 * Set calledProcess
	 *
	 * @generated
	 */
	public void setCalledProcess(IBpmnProcess val);

	/**
	 * Get calledOperation
	 *
	 * @generated
	 */
	public IOperation getCalledOperation();

	/**
	 * Set calledOperation
	 *
	 * @generated
	 */
	public void setCalledOperation(IOperation val);

	/**
	 * Get calledBehavior
	 *
	 * @generated
	 */
	public IBehavior getCalledBehavior();

	/**
	 * Set calledBehavior
	 *
	 * @generated
	 */
	public void setCalledBehavior(IBehavior val);
}
