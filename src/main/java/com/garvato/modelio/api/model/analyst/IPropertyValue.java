package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A value of a property in an element.
 *
 */
@UMLMetaclassName( value = "PropertyValue" )
public interface IPropertyValue extends IElement {
    /**
     * Extends IElement, not IModelElement like most types here. Value is held as a String whatever
     * the property's type. Owner is the IPropertyValueSet holding it; Key is the IProperty it
     * gives a value for.
     */
    String MetaclassName = "PropertyValue";
    
    /**
     * Gets the "Value" ownedAttribute.
     * <p> The string value of this property.
     * @return the owned attribute value
     */
    public String getValue();
    
    /**
     * Sets the "Value" ownedAttribute.
     * <p> The string value of this property.
     * @param value the new value.
     */
    public void setValue(String value);
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IPropertyValueSet getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IPropertyValueSet value);
    
    
    
    /**
     * Gets desired element of association Key.
     * <p>
     */
    public IProperty getKey();
    
    /**
     * Sets desired element of association Key.
     * <p>
     */
    public void setKey(IProperty value);
    
    
}
