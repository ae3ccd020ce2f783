package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An analyst requirement.
 *
 */
@UMLMetaclassName( value = "Requirement" )
public interface IRequirement extends IRequirementElement {
    /**
     * Hides IRequirementElement.MetaclassName. Properties is typed IPropertyValueSet, whose Owner
     * link is typed IRequirement.
     */
    String MetaclassName = "Requirement";
    
    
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
