package com.garvato.modelio.api.model.uml.usecase;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for ExtensionPoint element.
 * 
 * An extension point identifies a point in the behavior of a use case where that behavior can be extended by the behavior of some other (extending) use case. An extension point has a name and an associated location. The name of each extension point must be unique in the context of a use case.<br/>
 * An extension point can be used by zero or more extend relationships.  Any given extending use case can only be involved in one of the extend relationships.
 */
@UMLMetaclassName("ExtensionPoint")
public interface IExtensionPoint extends IModelElement {

    String MetaclassName = "ExtensionPoint";

    /**
     * Get the visibility.
     * 
     * Specifies the visibility of the element characterized by the model element.
     * 
     * @return the visibility
     */
    public ObVisibilityModeEnum getVisibility();

    /**
     * Set the visibility.
     * 
     * Specifies the visibility of the element characterized by the model element.
     * 
     * @param mode
     *            a mode
     */
    public void setVisibility(ObVisibilityModeEnum mode);

    /**
     * Get the owner of this extension point.
     * 
     * Indicates the context of the extension point.
     * 
     * @return the owner of this extension point
     */
    public IUseCase getOwner();

    /**
     * Set the owner of this extension point.
     * 
     * Indicates the context of the extension point.
     * 
     * @param useCase
     *            a use case
     */
    public void setOwner(IUseCase useCase);

    /**
     * Add an extended use case.
     * 
     * @param element
     *            an extended use case
     */
    public void addExtended(IUseCaseDependency element);

    /**
     * Get the number of extended use case.
     * 
     * @return the extended use case number
     */
    public int cardExtended();

    /**
     * Get the number of extended use case of the given type.
     * 
     * @param classFilter type of elements should be counted.
     * 
     * @return the extended use case number.
     */
    public int cardExtended(java.lang.Class<? extends IUseCaseDependency> classFilter);

    /**
     * Get used extensions.
     * 
     * Every instance makes reference to one behavior specification describing the fragment of use case behavior that is to be inserted at the extension point defined by this instance.
     * 
     * @return the array of extensions.
     */
    public ObList<IUseCaseDependency> getExtended();

    /**
     * Get used extensions of the given type.
     * 
     * Every instance makes reference to one behavior specification describing the fragment of use case behavior that is to be inserted at the extension point defined by this instance.
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the list of use case dependencies which can be empty
     */
    public <T extends IUseCaseDependency> ObList<T> getExtended(java.lang.Class<T> classFilter);

    /**
     * Remove an extended use case.
     * 
     * @param element
     *            an extended use case
     */
    public void removeExtended(IUseCaseDependency element);

}
