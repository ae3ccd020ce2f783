package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Substitution.
 */
@UMLMetaclassName("Substitution")
public interface ISubstitution extends IModelElement {
    public final static String MetaclassName = "Substitution";

	/**
	 * Returns the value of the 'Substituting Classifier' reference.
	 * @return the value of the Substituting Classifier reference.
	 */
	public IClassifier getSubstitutingClassifier();

	/**
	 * Sets the value of the 'Substituting Classifier' reference.
	 * @param value New value of the Substituting Classifier reference.
	 */
	public void setSubstitutingClassifier(IClassifier value);

	/**
	 * Returns the value of the 'Contract' reference.
	 * @return the value of the Contract reference.
	 */
	public IClassifier getContract();

	/**
	 * Sets the value of the 'Contract' reference.
	 * @param value New value of the Contract reference.
	 */
	public void setContract(IClassifier value);
}
