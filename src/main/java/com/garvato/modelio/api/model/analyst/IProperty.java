package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A property defined in a property set.
 *
 */
@UMLMetaclassName( value = "Property" )
public interface IProperty extends IModelElement {
    String MetaclassName = "Property";
    
    /**
     * Gets the "Editable" ownedAttribute.
     * <p> Whether the property is read-only or not
     * @return the owned attribute value
     */
    public boolean isEditable();
    
    /**
     * Sets the "Editable" ownedAttribute.
     * <p> Whether the property is read-only or not
     * @param value the new value.
     */
    public void setEditable(boolean value);
    
    
    /**
     * Gets the "DefaultValue" ownedAttribute.
     * <p> The default value of the property.
     * @return the owned attribute value
     */
    public String getDefaultValue();
    
    /**
     * Sets the "DefaultValue" ownedAttribute.
     * <p> The default value of the property.
     * @param value the new value.
     */
    public void setDefaultValue(String value);
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IPropertySet getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IPropertySet value);
    
    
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
     * Gets desired element of association Type.
     * <p>
     */
    public IPropertyType getType();
    
    /**
     * Sets desired element of association Type.
     * <p>
     */
    public void setType(IPropertyType value);
    
    
}
