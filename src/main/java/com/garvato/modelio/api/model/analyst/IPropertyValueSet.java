package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A collection of property values associated to an owner.
 *
 */
@UMLMetaclassName( value = "PropertyValueSet" )
public interface IPropertyValueSet extends IElement {
    /**
     * Extends IElement, like IPropertyValue. Each kind of holder has its own link here: Owner for
     * an IRequirement, OwnerTerm for an ITerm, DefaultValued for an IRequirementContainer and
     * DefaultValuedDictionary for an IDictionary. Those types return a value set from
     * getProperties or getDefaultSet. Type names the IPropertySet describing it. The Value list
     * holds IPropertyValue entries, each of which also carries a Key property.
     */
    String MetaclassName = "PropertyValueSet";
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IRequirement getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IRequirement value);
    
    
    
    /**
     * Gets desired element of association DefaultValuedDictionary.
     * <p>
     */
    public IDictionary getDefaultValuedDictionary();
    
    /**
     * Sets desired element of association DefaultValuedDictionary.
     * <p>
     */
    public void setDefaultValuedDictionary(IDictionary value);
    
    
    /**
     * Gets desired element of association Type.
     * <p>
     */
    public IPropertySet getType();
    
    /**
     * Sets desired element of association Type.
     * <p>
     */
    public void setType(IPropertySet value);
    
    
    /**
     * Adds desired element of association Value.
     * <p>
     */
    public void addValue(IPropertyValue value);
    
    /**
     * Gets back some cardinality information on association Value.
     * @return number of elements for Value association.
     */
    public int cardValue();
    /**
     * Gets back some cardinality information on association Value.
     * @param filterClass filter class to get specific information.
     * @return number of elements for Value association.
     */
    public int cardValue( Class<? extends IPropertyValue> filterClass);
    /**
     * Gets desired elements of association Value.
     * <p>
     */
    public ObList<IPropertyValue> getValue();
    
    /**
     * Gets desired elements of association Value.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IPropertyValue> ObList<T> getValue(Class<T> filterClass);
    /**
     * Removes desired elements of association Value.
     * <p>
     */
    public void removeValue(IPropertyValue value);
    
    
    
    /**
     * Gets desired element of association DefaultValued.
     * <p>
     */
    public IRequirementContainer getDefaultValued();
    
    /**
     * Sets desired element of association DefaultValued.
     * <p>
     */
    public void setDefaultValued(IRequirementContainer value);
    
    
    
    /**
     * Gets desired element of association OwnerTerm.
     * <p>
     */
    public ITerm getOwnerTerm();
    
    /**
     * Sets desired element of association OwnerTerm.
     * <p>
     */
    public void setOwnerTerm(ITerm value);
    
    
}
