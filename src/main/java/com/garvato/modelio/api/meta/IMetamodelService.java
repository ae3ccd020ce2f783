package com.garvato.modelio.api.meta;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * Access to the metaclasses by name.
 */
public interface IMetamodelService {
    /**
     * @param metaclassName a metaclass name, for instance "Class"
     * @return the interface of the metaclass
     * @throws IllegalArgumentException if there is no such metaclass
     */
    Class<? extends IElement> getMetaclass(String metaclassName);
}
