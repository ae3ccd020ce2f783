package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A type of property.
 *
 */
@UMLMetaclassName( value = "PropertyType" )
public interface IPropertyType extends IModelElement {
    /**
     * Hidden by IEnumeratedPropertyType.MetaclassName. Typed lists IProperty objects, and
     * IProperty.getType returns IPropertyType. Owner is an IPropertyContainer, the same owner type
     * as IPropertySet, so types and sets sit side by side in one container.
     */
    String MetaclassName = "PropertyType";
    
    
    /**
     * Adds desired element of association Typed.
     * <p>
     */
    public void addTyped(IProperty value);
    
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
    public int cardTyped( Class<? extends IProperty> filterClass);
    /**
     * Gets desired elements of association Typed.
     * <p>
     */
    public ObList<IProperty> getTyped();
    
    /**
     * Gets desired elements of association Typed.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IProperty> ObList<T> getTyped(Class<T> filterClass);
    /**
     * Removes desired elements of association Typed.
     * <p>
     */
    public void removeTyped(IProperty value);
    
    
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
