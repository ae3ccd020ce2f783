package com.garvato.modelio.core.factory;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.Map;

/**
 * Initializes model elements during their creation.
 */
public interface IElementInitializer {

    /**
     * Init a new IElement both with its required properties and the optional property values contained
     * by the properties Map.
     * 
     * @param element The newly created IElement.
     * @param properties Optional properties.
     */
    void initialize(IElement element, Map<String, Object> properties);

    /**
     * Init a new IElement.
     * 
     * @param element The newly created IElement.
     */
    void initialize(IElement element);

}
