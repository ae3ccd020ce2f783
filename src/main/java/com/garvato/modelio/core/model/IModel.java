package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.extension.IProject;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObRef;
import com.garvato.modelio.core.model.change.IModelChangeHandler;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.core.model.change.IStatusChangeHandler;
import com.garvato.modelio.core.model.change.IStatusChangeListener;

import java.util.List;

/**
 * The user view of the model.
 * It can be used to retrieve the current user instance or predefined types project.
 * It can be also use to listen for model change or model status change.
 * As the module API's IUmlModel, it also creates and deletes elements.
 *
 */


public interface IModel extends IUmlModel {
    
    /**
     * Gets the User Project
     * It is the current opened project.
     * 
     * @return the user project
     */
    public IProject getProject();
    
    /**
     * Gets the Predefined types project
     * It is the project which contains predefined types (Datatype, DataPropertyTypes, stereotypes, etc ...)
     * 
     * @return the Predefined Types project
     */
    public IProject getPredefinedTypesProject();

    /**
     * Find an element with its reference.
     * 
     * @param elem
     *            the reference of element checked
     * @return the element of this reference, null if there is no corresponding element.
     */
    public IElement findByRef(ObRef elem);
    
    /**
     * Find elements with their metaclass.
     * 
     * @param clss
     *            the metaclass of elements
     * @return list of all elements with this metaclass on the model
     */
    public List<IElement> findByClass(Class<? extends IElement> clss);

    /**
     * Find elements with a specific attribute value.
     * 
     * @param clss
     *            the metaclass of elements
     * @param attname
     *            the name of the attribute has to contains specific value
     * @param value
     *            the value of the attribute
     * @return list of all elements with this metaclass with value for the attribute
     */
    public List<IElement> findByAtt(Class<? extends IElement> clss, String attname, String value);

    /**
     * Get the predefined types
     * 
     * @return the predefined types
     */
    public PredefinedTypes getPredefinedTypes();
    
    /**
     * Retrieves an interface for the model extension specific methods.
     *
     * @return the extension methods.
     */
    IMetamodelExtensions getMetamodelExtensions();
    

    /**
    * Adds a model change data handler to the handlers list.
    * 
    * @param handler the model change registered the beginning of the session through the open window.
    */
    public void addModelHandler(IModelChangeHandler handler);
    
    /**
    * Remove a model change data handler from the handlers list.
    * 
    * @param handler the model change registered the beginning of the session through the open window.
    */
    public void removeModelHandler(IModelChangeHandler handler);
    
    /**
     * Adds a model change data listener.
     * @param listener the model change listener
     */
    public void addModelListener(IModelChangeListener listener);

    /**
     * Removes an model change data listener.
     * @param listener the model change listener
     */
    public void removeModelListener(IModelChangeListener listener);
    
    /**
    * Adds a model change status handler to the handlers list.
    * 
    * @param handler the model change registered the beginning of the session through the open window.
    */
    public void addStatusHandler(IStatusChangeHandler handler);
    
    /**
    * Remove a model change status handler from the handlers list.
    * 
    * @param handler the model change registered the beginning of the session through the open window.
    */
    public void removeStatusHandler(IStatusChangeHandler handler);
 

    /**
     * Adds a model change status listener.
     * @param listener the statut change status listener
     */
    public void addStatusListener(IStatusChangeListener listener);

    /**
     * Removes an model change status listener.
     * @param listener the statut change status listener
     */
    public void removeStatusListener(IStatusChangeListener listener);
}
