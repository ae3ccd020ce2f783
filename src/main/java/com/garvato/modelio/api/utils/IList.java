package com.garvato.modelio.api.utils;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

/**
 * Interface to list containing items implementing {@link IElement}.
 */
public interface IList<E extends IElement> extends List<E> {

    /**
     * Transforms a list thanks to any metamodel visitor
     * 
     * @param visitor metamodel visitor to use on all elements
     * @return elements transformed by the visitor
     */
    public List<Object> map(IMetamodelVisitor visitor);

    /**
     * Selects the elements of a list thanks to a filter
     * 
     * @param filter MOB filter to use
     * @return elements selected by the filter
     */
    public List<E> select(IObListFilter filter);

}
