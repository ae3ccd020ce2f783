package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass BpmnDataAssociation.
 */
@UMLMetaclassName("BpmnDataAssociation")
public interface IBpmnDataAssociation extends IBpmnBaseElement {
    public final static String MetaclassName = "BpmnDataAssociation";

	/**
	 * Assignment, Transfomation and Language are all encoded and decoded with
	 * CharsetUtils.modelCharset, so each getter returns what its setter stored.
	 */
	public String getAssignment();

	/**
	 * Sets the value of the attribute Assignment.
	 * @param value the value to assign to the attribute.
	 */
	public void setAssignment(String value);

	/**
	 * Gets the value of the attribute Transfomation.
	 * @return the returned value of the attribute.
	 */
	public String getTransfomation();

	/**
	 * Sets the value of the attribute Transfomation.
	 * @param value the value to assign to the attribute.
	 */
	public void setTransfomation(String value);

	/**
	 * Gets the value of the attribute Language.
	 * @return the returned value of the attribute.
	 */
	public String getLanguage();

	/**
	 * Sets the value of the attribute Language.
	 * @param value the value to assign to the attribute.
	 */
	public void setLanguage(String value);

	/**
	 * The native side gets the element only as its metaclass id, hid and lid, so a null check must
	 * come first to avoid a dereference.
	 */
	public void addSourceRef(IBpmnItemAwareElement element);

	/**
	 * Returns the number of elements contained in the element SourceRef.
	 * @return the number of elements.
	 */
	public int cardSourceRef();

	/**
	 * Counts only the source refs of the given metaclass. Any exception from the metaclass lookup
	 * is rethrown as IllegalArgumentException, keeping the original as its cause.
	 */
	public int cardSourceRef(Class<? extends IBpmnItemAwareElement> clazz);

	/**
	 * A new ObList is built on every call from the array the native side returns.
	 */
	public ObList<IBpmnItemAwareElement> getSourceRef();

	/**
	 * The native side does the filtering by metaclass id. The cast of its array to T[] is not
	 * checked at compile time.
	 */
	public <T extends IBpmnItemAwareElement> ObList<T> getSourceRef(Class<T> clazz);

	/**
	 * Null is refused here rather than treated as a no-op.
	 */
	public void removeSourceRef(IBpmnItemAwareElement element);

	/**
	 * Gets the element linked to this element by the association named TargetRef.
	 * @return the related IBpmnItemAwareElement.
	 */
	public IBpmnItemAwareElement getTargetRef();

	/**
	 * Unlike the source refs, the target is a single optional reference, so null clears it by
	 * sending metaclass 0 with ids 0L and 0L.
	 */
	public void setTargetRef(IBpmnItemAwareElement element);

	/**
	 * Gets the list of elements contained in the element VisualShortCut.
	 * @return an ObList of elements.
	 */
	public ObList<IBpmnSequenceFlowDataAssociation> getVisualShortCut();

	/**
	 * The native side filters by metaclass id. The cast of its array to T[] is not checked at
	 * compile time.
	 */
	public <T extends IBpmnSequenceFlowDataAssociation> ObList<T> getVisualShortCut(Class<T> clazz);

	/**
	 * Gets the element linked to this element by the association named StartingActivity.
	 * @return the related IBpmnActivity.
	 */
	public IBpmnActivity getStartingActivity();

	/**
	 * The starting and ending activity and event setters all accept null, which clears the link
	 * with metaclass 0 and ids 0L, 0L.
	 */
	public void setStartingActivity(IBpmnActivity element);

	/**
	 * Gets the element linked to this element by the association named StartingEvent.
	 * @return the related IBpmnThrowEvent.
	 */
	public IBpmnThrowEvent getStartingEvent();

	/**
	 * Sets the element linked to this element by the association named StartingEvent.
	 * @param element the element to link to this element.
	 */
	public void setStartingEvent(IBpmnThrowEvent element);

	/**
	 * Gets the element linked to this element by the association named EndingActivity.
	 * @return the related IBpmnActivity.
	 */
	public IBpmnActivity getEndingActivity();

	/**
	 * Sets the element linked to this element by the association named EndingActivity.
	 * @param element the element to link to this element.
	 */
	public void setEndingActivity(IBpmnActivity element);

	/**
	 * Gets the element linked to this element by the association named EndingEvent.
	 * @return the related IBpmnCatchEvent.
	 */
	public IBpmnCatchEvent getEndingEvent();

	/**
	 * Sets the element linked to this element by the association named EndingEvent.
	 * @param element the element to link to this element.
	 */
	public void setEndingEvent(IBpmnCatchEvent element);
}
