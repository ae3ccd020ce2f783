/*
 * Declares a standard loop characteristic with a test-before flag and a loop condition and loop
 * maximum, both kept as strings.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnStandardLoopCharacteristics")
public interface IBpmnStandardLoopCharacteristics extends IBpmnLoopCharacteristics {
	String MetaclassName = "BpmnStandardLoopCharacteristics";

	public boolean isTestBefore();

	public void setTestBefore(boolean point);

	public String getLoopCondition();

	public void setLoopCondition(String point);

	/**
	 * The maximum is a String, not an int, so it is carried as text.
	 */
	public String getLoopMaximum();

	public void setLoopMaximum(String point);

}
