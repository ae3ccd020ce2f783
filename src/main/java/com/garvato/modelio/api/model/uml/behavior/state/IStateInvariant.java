package com.garvato.modelio.api.model.uml.behavior.state;

import com.garvato.modelio.api.model.uml.behavior.interaction.IOccurrenceSpecification;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass StateInvariant.
 */
@UMLMetaclassName("StateInvariant")
public interface IStateInvariant extends IOccurrenceSpecification {
    public final static String MetaclassName = "StateInvariant";

	/**
	 * Gets the value of the attribute Body.
	 * @return the returned value of the attribute.
	 */
	public String getBody();

	/**
	 * Sets the value of the attribute Body.
	 * @param body the value to assign to the attribute.
	 */
	public void setBody(String body);

	/**
	 * Gets the value of the attribute EndLineNumber.
	 * @return the returned value of the attribute.
	 */
	public int getEndLineNumber();

	/**
	 * Sets the value of the attribute EndLineNumber.
	 * @param endLineNumber the value to assign to the attribute.
	 */
	public void setEndLineNumber(int endLineNumber);
}
