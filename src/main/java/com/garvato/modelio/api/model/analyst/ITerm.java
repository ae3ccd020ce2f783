package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A dictionary term.
 *
 */
@UMLMetaclassName( value = "Term" )
public interface ITerm extends IDictionaryElement {
    /**
     * Hides IDictionaryElement.MetaclassName. A term has a Definition attribute where IDictionary
     * has Text. Its property values are reached through Properties, whose OwnerTerm link returns
     * ITerm.
     */
    String MetaclassName = "Term";
    
    /**
     * Gets the "Definition" ownedAttribute.
     * <p> The definition of the term.
     * @return the owned attribute value
     */
    public String getDefinition();
    
    /**
     * Sets the "Definition" ownedAttribute.
     * <p> The definition of the term.
     * @param value the new value.
     */
    public void setDefinition(String value);
    
    
    
    /**
     * Gets desired element of association Properties.
     * <p>
     */
    public IPropertyValueSet getProperties();
    
    /**
     * Sets desired element of association Properties.
     * <p>
     */
    public void setProperties(IPropertyValueSet value);
    
}
