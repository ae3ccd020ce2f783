package com.garvato.modelio.api.model.uml.usecase;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for UseCase element.
 * 
 * A use case is a description (not formally defined) of a functionality of a system, class etc, described by a scenario. This scenario which illustrates a functionality uses actors that may be people or systems.<br/>
 * A UseCase uses actor which define their role towards UseCase. This role has no meaning regarding Modelio and is used in some code generations.<br/>
 * A use case may use include relation to use another use case or extend relation to vary the scenario.
 */
@UMLMetaclassName("UseCase")
public interface IUseCase extends IGeneralClass {

    String MetaclassName = "UseCase";

    /**
     * Add an extension point used by this use case.
     * 
     * @param extension
     *            an extension point
     */
    public void addOwnedExtension(IExtensionPoint extension);

    /**
     * Get the number of extension point of this use case.
     * 
     * @return the extension point number
     */
    public int cardOwnedExtension();

    /**
     * Get the number of extension point of this use case.
     * @param classFilter class whose objects must be counted
     * @return the extension point number.
     */
    public int cardOwnedExtension(java.lang.Class<? extends IExtensionPoint> classFilter);

    /**
     * Get the extension points used by this use case.
     * 
     * The extension points may be given to the model element(s) that may be allowed to specialize this model element.
     * 
     * @return the array of extension points indicating locations where the use case instance can be extended
     */
    public ObList<IExtensionPoint> getOwnedExtension();

    /**
     * Get the extension points used by this use case with the given type.
     * 
     * The extension points may be given to the model element(s) that may be allowed to specialize this model element.
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the list of extension point indicating locations where the use case instance can be extended. which can be empty
     */
    public <T extends IExtensionPoint> ObList<T> getOwnedExtension(java.lang.Class<T> classFilter);

    /**
     * Remove an extension point used by this use case.
     * 
     * @param extension
     *            an extension point
     */
    public void removeOwnedExtension(IExtensionPoint extension);

    /**
     * Add a use case dependency.
     * 
     * @param dependency
     *            a use case dependency
     */
    public void addUsed(IUseCaseDependency dependency);

    /**
     * Get the number of use case dependency.
     * 
     * @return the use case dependency number
     */
    public int cardUsed();

    /**
     * Get the number of use case dependencies of the given type which this use case references.
     * 
     * @param classFilter type of elements should be counted.
     * 
     * @return the use case dependency number
     */
    public int cardUsed(java.lang.Class<? extends IUseCaseDependency>  classFilter);

    /**
     * Get the use case dependencies which this use case references.
     * 
     * Denotes the use case dependencies that this use case references (either the dependency points to the include use case, or this use case must be referenced from the extend relationship toward the UseCase).
     * 
     * @return the list of use case dependencies
     */
    public ObList<IUseCaseDependency> getUsed();

    /**
     * Get the use case dependencies which this use case references.
     * 
     * Denotes the use case dependencies that this use case references (either the dependency points to the include use case, or this use case must be referenced from the extend relationship toward the UseCase).
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the list of use case dependencies which can be empty
     */
    public <T extends IUseCaseDependency> ObList<T> getUsed(java.lang.Class<T> classFilter);

    /**
     * Remove a use case dependency.
     * 
     * @param dependency
     *            a use case dependency
     */
    public void removeUsed(IUseCaseDependency dependency);
    
    /**
     * Add a use case dependency
     * 
     * @param dependency
     *            a use case dependency
     */
    public void addUser(IUseCaseDependency dependency);
    
    /**
     * Get the number of use case dependency user
     * 
     * @return the use case dependency user number
     */
    public int cardUser();
    
    /**
     * Get the number of use case dependency user.
     * @param classFilter class whose objects must be counted
     * @return the use case dependency user number
     */
    public int cardUser(java.lang.Class<? extends IUseCaseDependency> classFilter);
    
    /**
     * Get the use case dependency users
     * 
     * @return use case dependency users
     */
    public ObList<IUseCaseDependency> getUser();
    
    /**
     * Get the use case dependency users with the given type.
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the use case dependency user list which can be empty.
     */
    public <T extends IUseCaseDependency> ObList<T> getUser(java.lang.Class<T> classFilter);
    
    /**
     * Remove a use case dependency
     * 
     * @param dependency
     *            a use case dependency
     */
    public void removeUser(IUseCaseDependency dependency);

}
