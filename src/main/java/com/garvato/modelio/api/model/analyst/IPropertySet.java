package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A definition of a property set.
 *
 */
@UMLMetaclassName( value = "PropertySet" )
public interface IPropertySet extends IModelElement {
    String MetaclassName = "PropertySet";
    
    
    /**
     * Adds desired element of association ValueSet.
     * <p>
     */
    public void addValueSet(IPropertyValueSet value);
    
    /**
     * Gets back some cardinality information on association ValueSet.
     * @return number of elements for ValueSet association.
     */
    public int cardValueSet();
    /**
     * Gets back some cardinality information on association ValueSet.
     * @param filterClass filter class to get specific information.
     * @return number of elements for ValueSet association.
     */
    public int cardValueSet( Class<? extends IPropertyValueSet> filterClass);
    /**
     * Gets desired elements of association ValueSet.
     * <p>
     */
    public ObList<IPropertyValueSet> getValueSet();
    
    /**
     * Gets desired elements of association ValueSet.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IPropertyValueSet> ObList<T> getValueSet(Class<T> filterClass);
    /**
     * Removes desired elements of association ValueSet.
     * <p>
     */
    public void removeValueSet(IPropertyValueSet value);
    
    
    
    /**
     * Adds desired element of association TypedDictionary.
     * <p>
     */
    public void addTypedDictionary(IDictionary value);
    
    /**
     * Gets back some cardinality information on association TypedDictionary.
     * @return number of elements for TypedDictionary association.
     */
    public int cardTypedDictionary();
    /**
     * Gets back some cardinality information on association TypedDictionary.
     * @param filterClass filter class to get specific information.
     * @return number of elements for TypedDictionary association.
     */
    public int cardTypedDictionary( Class<? extends IDictionary> filterClass);
    /**
     * Gets desired elements of association TypedDictionary.
     * <p>
     */
    public ObList<IDictionary> getTypedDictionary();
    
    /**
     * Gets desired elements of association TypedDictionary.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IDictionary> ObList<T> getTypedDictionary(Class<T> filterClass);
    /**
     * Removes desired elements of association TypedDictionary.
     * <p>
     */
    public void removeTypedDictionary(IDictionary value);
    
    
    
    /**
     * Adds desired element of association Typed.
     * <p>
     */
    public void addTyped(IRequirementContainer value);
    
    /**
     * Gets back some cardinality information on association Typed.
     * @return number of elements for Typed association.
     */
    public int cardTyped();
    /**
     * Gets back some cardinality information on association Typed.
     * @param filterClass filter class to get specific information.
     * @return number of elements for Typed association.
     */
    public int cardTyped( Class<? extends IRequirementContainer> filterClass);
    /**
     * Gets desired elements of association Typed.
     * <p>
     */
    public ObList<IRequirementContainer> getTyped();
    
    /**
     * Gets desired elements of association Typed.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IRequirementContainer> ObList<T> getTyped(Class<T> filterClass);
    /**
     * Removes desired elements of association Typed.
     * <p>
     */
    public void removeTyped(IRequirementContainer value);
    
    
    
    /**
     * Adds desired element of association Owned.
     * <p> Containment association.
     */
    public void addOwned(IProperty value);
    
    /**
     * Gets back some cardinality information on association Owned.
     * @return number of elements for Owned association.
     */
    public int cardOwned();
    /**
     * Gets back some cardinality information on association Owned.
     * @param filterClass filter class to get specific information.
     * @return number of elements for Owned association.
     */
    public int cardOwned( Class<? extends IProperty> filterClass);
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     */
    public ObList<IProperty> getOwned();
    
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IProperty> ObList<T> getOwned(Class<T> filterClass);
    /**
     * Removes desired elements of association Owned.
     * <p> Containment association.
     */
    public void removeOwned(IProperty value);
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IPropertyContainer getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IPropertyContainer value);
    
}
