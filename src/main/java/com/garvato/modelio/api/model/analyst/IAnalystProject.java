package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents an Analyst Project.
 */
@UMLMetaclassName( value = "AnalystProject" )
public interface IAnalystProject extends IModelElement {
    String MetaclassName = "AnalystProject";
    
    /**
     * Gets desired element of association DictionaryRoot.
     * <p>
     */
    public IDictionary getDictionaryRoot();
    
    /**
     * Sets desired element of association DictionaryRoot.
     * <p>
     */
    public void setDictionaryRoot(IDictionary value);
    
    
    /**
     * Gets desired element of association RequirementRoot.
     * <p>
     */
    public IRequirementContainer getRequirementRoot();
    
    /**
     * Sets desired element of association RequirementRoot.
     * <p>
     */
    public void setRequirementRoot(IRequirementContainer value);
    
    
    /**
     * Gets desired element of association GoalRoot.
     * <p>
     */
    public IRequirementContainer getGoalRoot();
    
    /**
     * Sets desired element of association GoalRoot.
     * <p>
     */
    public void setGoalRoot(IRequirementContainer value);
    
    
    /**
     * Gets desired element of association BusinessRuleRoot.
     * <p>
     */
    public IRequirementContainer getBusinessRuleRoot();
    
    /**
     * Sets desired element of association BusinessRuleRoot.
     * <p>
     */
    public void setBusinessRuleRoot(IRequirementContainer value);
    
    
    /**
     * Gets desired element of association Properties.
     * <p>
     */
    public IPropertyContainer getProperties();
    
    /**
     * Sets desired element of association Properties.
     * <p>
     */
    public void setProperties(IPropertyContainer value);
    
}
