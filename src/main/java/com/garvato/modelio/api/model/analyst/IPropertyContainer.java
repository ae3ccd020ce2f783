package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A container for property sets and property types.
 *
 */
@UMLMetaclassName( value = "PropertyContainer" )
public interface IPropertyContainer extends IModelElement {
    String MetaclassName = "PropertyContainer";
    
    
    /**
     * Adds desired element of association DefinedPropertySet.
     * <p>
     */
    public void addDefinedPropertySet(IPropertySet value);
    
    /**
     * Gets back some cardinality information on association DefinedPropertySet.
     * @return number of elements for DefinedPropertySet association.
     */
    public int cardDefinedPropertySet();
    /**
     * Gets back some cardinality information on association DefinedPropertySet.
     * @param filterClass filter class to get specific information.
     * @return number of elements for DefinedPropertySet association.
     */
    public int cardDefinedPropertySet( Class<? extends IPropertySet> filterClass);
    /**
     * Gets desired elements of association DefinedPropertySet.
     * <p>
     */
    public ObList<IPropertySet> getDefinedPropertySet();
    
    /**
     * Gets desired elements of association DefinedPropertySet.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IPropertySet> ObList<T> getDefinedPropertySet(Class<T> filterClass);
    /**
     * Removes desired elements of association DefinedPropertySet.
     * <p>
     */
    public void removeDefinedPropertySet(IPropertySet value);
    
    
    
    /**
     * Adds desired element of association DefinedType.
     * <p>
     */
    public void addDefinedType(IPropertyType value);
    
    /**
     * Gets back some cardinality information on association DefinedType.
     * @return number of elements for DefinedType association.
     */
    public int cardDefinedType();
    /**
     * Gets back some cardinality information on association DefinedType.
     * @param filterClass filter class to get specific information.
     * @return number of elements for DefinedType association.
     */
    public int cardDefinedType( Class<? extends IPropertyType> filterClass);
    /**
     * Gets desired elements of association DefinedType.
     * <p>
     */
    public ObList<IPropertyType> getDefinedType();
    
    /**
     * Gets desired elements of association DefinedType.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IPropertyType> ObList<T> getDefinedType(Class<T> filterClass);
    /**
     * Removes desired elements of association DefinedType.
     * <p>
     */
    public void removeDefinedType(IPropertyType value);
    
    
    
}
