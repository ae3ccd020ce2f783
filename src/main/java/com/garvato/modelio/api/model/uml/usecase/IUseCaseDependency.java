package com.garvato.modelio.api.model.uml.usecase;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for UseCaseDependency element.
 * 
 * A use case dependency is the specification for a dependency relationship (generalization of the <i>extend</i> and <i>include</i> relationships). In this dependency, the origin can be either a use case or an extension point.
 */
@UMLMetaclassName("UseCaseDependency")
public interface IUseCaseDependency extends IModelElement {
    String MetaclassName = "UseCaseDependency";

    /**
     * Add an extension point.
     * 
     * @param extensionPoint an extension point
     */
    public void addExtensionLocation(IExtensionPoint extensionPoint);

    /**
     * Get the number of extension points.
     * 
     * @return the IExtensionPoint number
     */
    public int cardExtensionLocation();

    /**
     * Get the number of extension point of the given type.
     * 
     * @param classFilter type of objects to get number
     * @return the IExtensionPoint number
     */
    public int cardExtensionLocation(java.lang.Class<? extends IExtensionPoint> classFilter);

    /**
     * Get extension points used by this dependency.
     * 
     * References an array of extension points that identify the participants and context of an extension.
     * 
     * @return the extension points
     */
    public ObList<IExtensionPoint> getExtensionLocation();

    /**
     * Get extension points of the given type used by this dependency.
     * 
     * References an array of extension points that identify the participants and context of an extension.
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of extension points to be returned
     * @return list of extension points used by this dependency which can be empty.
     */
    public <T extends IExtensionPoint> ObList<T> getExtensionLocation(java.lang.Class<T> classFilter);

    /**
     * Remove an extension points.
     * 
     * @param extensionPoint an extension point
     */
    public void removeExtensionLocation(IExtensionPoint extensionPoint);

    /**
     * Get the origin use case.
     * 
     * @return the origin use case
     */
    public IUseCase getOrigin();

    /**
     * Set the origin use case.
     * 
     * @param useCase
     *            an origin use case
     */
    public void setOrigin(IUseCase useCase);

    /**
     * Get the target use case.
     * 
     * @return the target use case
     */
    public IUseCase getTarget();

    /**
     * Set the target use case.
     * 
     * @param useCase
     *            a target use case
     */
    public void setTarget(IUseCase useCase);
}
