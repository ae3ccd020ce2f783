/*
 * Gives an event definition a many-valued LoopRef list of multi-instance loop characteristics and
 * a single Defined reference to an IBpmnEvent. The list follows the add, remove, card and get
 * pattern, with Class-filtered overloads for card and get.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName(IBpmnEventDefinition.MetaclassName)
public interface IBpmnEventDefinition extends IBpmnBaseElement {

	public static final String MetaclassName = "BpmnEventDefinition";

	public void addLoopRef(IBpmnMultiInstanceLoopCharacteristics value);

	public int cardLoopRef();

	public int cardLoopRef(java.lang.Class<? extends IBpmnMultiInstanceLoopCharacteristics> filter);

	public ObList<IBpmnMultiInstanceLoopCharacteristics> getLoopRef();

	public <T extends IBpmnMultiInstanceLoopCharacteristics> ObList<T> getLoopRef(java.lang.Class<T> filter);

	public void removeLoopRef(IBpmnMultiInstanceLoopCharacteristics value);

	/**
	 * Single-valued IBpmnEvent reference, read and replaced as a whole through this getter and
	 * setter pair.
	 */
	public IBpmnEvent getDefined();

	public void setDefined(IBpmnEvent value);

}
