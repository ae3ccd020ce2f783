package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A project dictionary within an Analyst project.
 *
 */
@UMLMetaclassName( value = "Dictionary" )
public interface IDictionary extends IDictionaryElement {
    String MetaclassName = "Dictionary";
    
    /**
     * Gets the "Text" ownedAttribute.
     * <p> The definition of the dictionary.
     * @return the owned attribute value
     */
    public String getText();
    
    /**
     * Sets the "Text" ownedAttribute.
     * <p> The definition of the dictionary.
     * @param value the new value.
     */
    public void setText(String value);
    
    
    
    /**
     * Gets desired element of association DefaultSet.
     * <p>
     */
    public IPropertyValueSet getDefaultSet();
    
    /**
     * Sets desired element of association DefaultSet.
     * <p>
     */
    public void setDefaultSet(IPropertyValueSet value);
    
    
    
    /**
     * Adds desired element of association Owned.
     * <p> Containment association.
     */
    public void addOwned(IDictionaryElement value);
    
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
    public int cardOwned( Class<? extends IDictionaryElement> filterClass);
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     */
    public ObList<IDictionaryElement> getOwned();
    
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IDictionaryElement> ObList<T> getOwned(Class<T> filterClass);
    /**
     * Removes desired elements of association Owned.
     * <p> Containment association.
     */
    public void removeOwned(IDictionaryElement value);
    
    
    /**
     * Gets desired element of association Represented.
     * <p>
     */
    public IAnalystProject getRepresented();
    
    /**
     * Sets desired element of association Represented.
     * <p>
     */
    public void setRepresented(IAnalystProject value);
    
    
    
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
    
}
