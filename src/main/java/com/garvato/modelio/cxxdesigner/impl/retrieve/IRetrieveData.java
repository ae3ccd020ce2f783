package com.garvato.modelio.cxxdesigner.impl.retrieve;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

/**
 * Interface to retrieve information during the retrieve operation.
 * 
 */
public interface IRetrieveData{
    
    /**
     * Inject the stored data on the element.
     * 
     */
    public void inject(IModelingSession session, IModelElement elementToRetrieve);
}
