package com.garvato.modelio.api.model.uml.infrastructure;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Dependency.
 */
@UMLMetaclassName("Dependency")
public interface IDependency extends IModelElement {
    public final static String MetaclassName = "Dependency";

	/**
	 * Get the 'dependsOnId' attribute.
	 *
	 * @return the attribute value decoded with the model charset.
	 */
	public String getDependsOnId();

	/**
	 * Set the 'dependsOnId' attribute.
	 *
	 * @param value
	 *            the new value, cannot be null.
	 */
	public void setDependsOnId(String value);

	/**
	 * Get the 'dependsOnName' attribute.
	 *
	 * @return the attribute value decoded with the model charset.
	 */
	public String getDependsOnName();

	/**
	 * Set the 'dependsOnName' attribute.
	 *
	 * @param value
	 *            the new value, cannot be null.
	 */
	public void setDependsOnName(String value);

	/**
	 * Get the 'impacted' role of this association relationship.
	 *
	 * @return the element referenced by the relationship,null if the relation is broken.
	 */
	public IModelElement getImpacted();

	/**
	 * Affect the IModelElement element to the 'impacted' role of this relation.
	 *
	 * @param element
	 *            The element to be referenced by the relation, cannot be null.
	 * @throws NullPointerException
	 *             if <b>element</b> is null as the role cannot be set to null.
	 */
	public void setImpacted(IModelElement element);

	/**
	 * Get the 'dependsOn' role of the dependency.
	 *
	 * @return the element affected by this role, may be null.
	 */
	public IModelElement getDependsOn();

	/**
	 * Set the IModelElement referenced by the 'dependsOn' role of the dependency.
	 *
	 * @param element
	 *            the element to reference, null if you want to cancel the dependence.
	 */
	public void setDependsOn(IModelElement element);
}
