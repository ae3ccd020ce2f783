package com.garvato.modelio.api.model.analyst;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * A container for analyst requirements.
 *
 */
@UMLMetaclassName( value = "RequirementContainer" )
public interface IRequirementContainer extends IRequirementElement {
    /**
     * Hides IRequirementElement.MetaclassName. Owned is typed IRequirementElement, which both
     * IRequirement and IRequirementContainer extend, so containers can hold containers;
     * getOwned(IRequirement.class) keeps only requirements. Represented, RepresentedForGoal and
     * RepresentedForBusinessRule each return IAnalystProject, whose RequirementRoot, GoalRoot and
     * BusinessRuleRoot each return IRequirementContainer. Type is an IPropertySet, and DefaultSet
     * is an IPropertyValueSet.
     */
    String MetaclassName = "RequirementContainer";
    
    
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
    public void addOwned(IRequirementElement value);
    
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
    public int cardOwned( Class<? extends IRequirementElement> filterClass);
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     */
    public ObList<IRequirementElement> getOwned();
    
    /**
     * Gets desired elements of association Owned.
     * <p> Containment association.
     * @param filterClass the desired class (filter) of return set.
     */
    public <T extends IRequirementElement> ObList<T> getOwned(Class<T> filterClass);
    /**
     * Removes desired elements of association Owned.
     * <p> Containment association.
     */
    public void removeOwned(IRequirementElement value);
    
    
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
     * Gets desired element of association RepresentedForGoal.
     * <p>
     */
    public IAnalystProject getRepresentedForGoal();
    
    /**
     * Sets desired element of association RepresentedForGoal.
     * <p>
     */
    public void setRepresentedForGoal(IAnalystProject value);
    
    
    
    /**
     * Gets desired element of association RepresentedForBusinessRule.
     * <p>
     */
    public IAnalystProject getRepresentedForBusinessRule();
    
    /**
     * Sets desired element of association RepresentedForBusinessRule.
     * <p>
     */
    public void setRepresentedForBusinessRule(IAnalystProject value);
    
    
}
