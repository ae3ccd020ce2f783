/*
 * Declares the accessors for a multi-instance loop characteristic model element. It holds a
 * sequential flag, a behavior enum, and loop cardinality and completion condition as plain
 * strings. It holds single references to a loop data input, a loop data output and a completion
 * event definition. A many-valued set of complex behavior definitions is reached through add,
 * card, get and remove methods.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnMultiInstanceLoopCharacteristics")
public interface IBpmnMultiInstanceLoopCharacteristics extends IBpmnLoopCharacteristics {
	/**
	 * Holds the same text as the annotation above the interface, so a rename has to change both
	 * strings together.
	 */
	String MetaclassName = "BpmnMultiInstanceLoopCharacteristics";

	public boolean isSequencial();

	public void setSequencial(boolean point);

	public ObMultiInstanceBehaviorEnum getBehavior();

	public void setBehavior(ObMultiInstanceBehaviorEnum point);

	/**
	 * Typed as a String rather than a number, so the cardinality is carried as text.
	 */
	public String getLoopCardinality();

	public void setLoopCardinality(String point);

	public String getCompletionCondition();

	public void setCompletionCondition(String point);

	public IBpmnDataInput getLoopDataInput();

	public void setLoopDataInput(IBpmnDataInput point);

	public IBpmnDataOutput getLoopDataOutputRef();

	public void setLoopDataOutputRef(IBpmnDataOutput point);

	public IBpmnEventDefinition getCompletionEventRef();

	public void setCompletionEventRef(IBpmnEventDefinition point);

	/**
	 * Complex behavior definitions form the only collection here. Each card overload returns an
	 * int, and the Class overloads take a subtype bound to IBpmnComplexBehaviorDefinition.
	 */
	public void addComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition complexBehaviorDefinition);

	public int cardComplexBehaviorDefinition();

	public int cardComplexBehaviorDefinition(Class<? extends IBpmnComplexBehaviorDefinition> descClass);

	public ObList<IBpmnComplexBehaviorDefinition> getComplexBehaviorDefinition();

	public <T extends IBpmnComplexBehaviorDefinition> ObList<T> getComplexBehaviorDefinition(Class<T> descClass);

	public void removeComplexBehaviorDefinition(IBpmnComplexBehaviorDefinition complexBehaviorDefinition);

}
