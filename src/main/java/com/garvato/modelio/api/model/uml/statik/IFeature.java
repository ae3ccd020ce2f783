package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Feature.
 */
@UMLMetaclassName("Feature")
public interface IFeature extends IModelElement {
    public final static String MetaclassName = "Feature";

	/**
	 * Gets the value of the attribute Visibility.
	 * @return the returned value of the attribute.
	 */
	public ObVisibilityModeEnum getVisibility();

	/**
	 * Sets the value of the attribute Visibility.
	 * @param value the value to assign to the attribute.
	 */
	public void	setVisibility(ObVisibilityModeEnum value);

	/**
	 * The flag Class uses the is prefix. A no-argument getClass() could not be declared here,
	 * since it would clash with the final Object.getClass().
	 */
	public boolean 	isClass();

	/**
	 * Sets the flag Class.
	 * @param value the value to assign to the flag.
	 */
	public void	setClass(boolean value);

	/**
	 * Primitive boolean with a matching setAbstract(boolean); it is declared on IFeature, so it is
	 * reachable on every feature type.
	 */
	public boolean 	isAbstract();

	/**
	 * Sets the flag Abstract.
	 * @param value the value to assign to the flag.
	 */
	public void	setAbstract(boolean value);

	/**
	 * Gets the element linked to this element by the association named Owner.
	 * @return the related com.garvato.modelio.api.model.uml.statik.IClassifier.
	 */
	public com.garvato.modelio.api.model.uml.statik.IClassifier 	getOwner();

	/**
	 * Sets the element linked to this element by the association named Owner.
	 * @param value the element to link to this element.
	 */
	public void	setOwner(com.garvato.modelio.api.model.uml.statik.IClassifier value);
}
