package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * An element of the project requirements.
 *
 */
@UMLMetaclassName( value = "RequirementElement" )
public interface IRequirementElement extends IModelElement {
    /**
     * Shared base of IRequirement and IRequirementContainer, each of which hides this constant
     * with its own MetaclassName. Owner is the containing IRequirementContainer, and Text is a
     * plain String attribute.
     */
    String MetaclassName = "RequirementElement";
    
    /**
     * Gets the "Text" ownedAttribute.
     * <p> The definition of the requirement.
     * @return the owned attribute value
     */
    public String getText();
    
    /**
     * Sets the "Text" ownedAttribute.
     * <p> The definition of the requirement.
     * @param value the new value.
     */
    public void setText(String value);
    
    
    /**
     * Gets desired element of association Owner.
     * <p>
     */
    public IRequirementContainer getOwner();
    
    /**
     * Sets desired element of association Owner.
     * <p>
     */
    public void setOwner(IRequirementContainer value);
    
}
