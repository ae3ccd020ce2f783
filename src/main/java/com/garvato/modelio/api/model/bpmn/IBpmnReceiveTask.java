package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass BpmnReceiveTask.
 */
@UMLMetaclassName("BpmnReceiveTask")
public interface IBpmnReceiveTask extends IBpmnTask {
    public final static String MetaclassName = "BpmnReceiveTask";

	/**
	 * The native side returns raw bytes, which are decoded with the model charset.
	 * setImplementation encodes with the same charset, so a value written there reads back as the
	 * same string.
	 */
	public String getImplementation();

	/**
	 * Null is rejected with a named message before getBytes would be called on it.
	 */
	public void setImplementation(String value);

	/**
	 * The value is read from the native side on each call; nothing is cached here.
	 */
	public boolean isInstanciate();

	/**
	 * Sets the flag Instanciate.
	 * @param value the value to assign to the flag.
	 */
	public void setInstanciate(boolean value);

	/**
	 * Gets the element linked to this element by the association named OperationRef.
	 * @return the related IBpmnOperation.
	 */
	public IBpmnOperation getOperationRef();

	/**
	 * Unlike the [1..1] setters, null is accepted. It is sent as metaclass 0 with hid 0 and lid 0
	 * in place of an element.
	 */
	public void setOperationRef(IBpmnOperation value);

	/**
	 * Gets the element linked to this element by the association named MessageRef.
	 * @return the related IBpmnMessage.
	 */
	public IBpmnMessage getMessageRef();

	/**
	 * Null is handled as in setOperationRef.
	 */
	public void setMessageRef(IBpmnMessage value);

	/**
	 * Gets the element linked to this element by the association named CalledOperation.
	 * @return the related IOperation.
	 */
	public IOperation getCalledOperation();

	/**
	 * Null is handled as in setOperationRef.
	 */
	public void setCalledOperation(IOperation value);
}
