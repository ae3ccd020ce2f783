package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * The value of an enumeration litteral.
 *
 */
@UMLMetaclassName( value = "PropertyEnumerationLitteral" )
public interface IPropertyEnumerationLitteral extends IModelElement {
    /**
     * The "Litteral" spelling is part of the metaclass name and must stay identical in both
     * places. Owner is the enumerated type that lists it.
     */
    String MetaclassName = "PropertyEnumerationLitteral";
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IEnumeratedPropertyType getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IEnumeratedPropertyType value);
    
}
