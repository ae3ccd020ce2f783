package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass BpmnSendTask.
 */
@UMLMetaclassName("BpmnSendTask")
public interface IBpmnSendTask extends IBpmnTask {
    public final static String MetaclassName = "BpmnSendTask";

	/**
	 * Returns the value of the Implementation property.
	 *
	 * @return a non-null string.
	 */
	public String getImplementation();

	/**
	 * Sets the value of the Implementation property.
	 *
	 * @param value a non-null string.
	 * @throws NullPointerException if the value is null.
	 */
	public void setImplementation(String value);

	/**
	 * Returns the value of the OperationRef property.
	 *
	 * @return potentially null.
	 */
	public IBpmnOperation getOperationRef();

	/**
	 * Sets the given element to the OperationRef property.
	 *
	 * @param element a settable element or null to reset property.
	 */
	public void setOperationRef(IBpmnOperation element);

	/**
	 * Returns the value of the MessageRef property.
	 *
	 * @return potentially null.
	 */
	public IBpmnMessage getMessageRef();

	/**
	 * Sets the given element to the MessageRef property.
	 *
	 * @param element a settable element or null to reset property.
	 */
	public void setMessageRef(IBpmnMessage element);

	/**
	 * Returns the value of the CalledOperation property.
	 *
	 * @return potentially null.
	 */
	public IOperation getCalledOperation();

	/**
	 * Sets the given element to the CalledOperation property.
	 *
	 * @param element a settable element or null to reset property.
	 */
	public void setCalledOperation(IOperation element);
}
