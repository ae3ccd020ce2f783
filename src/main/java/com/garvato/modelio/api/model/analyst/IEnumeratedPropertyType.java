package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A property type for which a set of values is defined to choose from.
 *
 */
@UMLMetaclassName( value = "EnumeratedPropertyType" )
public interface IEnumeratedPropertyType extends IPropertyType {
    /**
     * Hides IPropertyType.MetaclassName, which is "PropertyType". The Litteral methods keep the
     * metaclass spelling. IPropertyEnumerationLitteral.getOwner returns this type, the other end
     * of the same list.
     */
    String MetaclassName = "EnumeratedPropertyType";
    
    
    /**
     * Adds desired element of association Litteral.
     * <p>
     */
    public void addLitteral(IPropertyEnumerationLitteral value);
    
    /**
     * Gets back some cardinality information on association Litteral.
     * @return number of elements for Litteral association.
     */
    public int cardLitteral();
    /**
     * Gets back some cardinality information on association Litteral.
     * @param filterClass filter class to get specific information.
     * @return number of elements for Litteral association.
     */
    public int cardLitteral( Class<? extends IPropertyEnumerationLitteral> filterClass);
    /**
     * Gets desired elements of association Litteral.
     * <p>
     */
    public ObList<IPropertyEnumerationLitteral> getLitteral();
    
    /**
     * Gets desired elements of association Litteral.
     * <p>
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IPropertyEnumerationLitteral> ObList<T> getLitteral(Class<T> filterClass);
    /**
     * Removes desired elements of association Litteral.
     * <p>
     */
    public void removeLitteral(IPropertyEnumerationLitteral value);
    
    
    
    
}
