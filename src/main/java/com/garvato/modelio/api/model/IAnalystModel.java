package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertySet;
import com.garvato.modelio.api.model.analyst.IPropertyType;
import com.garvato.modelio.api.model.analyst.IPropertyValueSet;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.analyst.ITerm;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

/**
 * The requirement (analyst) part of the model: its roots, its property definitions, and creation
 * and deletion of its elements. New elements have no owner yet.
 */
public interface IAnalystModel {
    IDictionary createDictionary();

    IPropertyValueSet createPropertyValueSet();

    IRequirement createRequirement();

    IRequirementContainer createRequirementContainer();

    ITerm createTerm();

    void deleteElement(IElement element);

    /**
     * @return the property sets defined in the project's analyst properties.
     */
    ObList<IPropertySet> getPropertySets();

    /**
     * @return the property types defined in the project's analyst properties.
     */
    ObList<IPropertyType> getPropertyTypes();

    IRequirementContainer getRootBusinessRuleContainer();

    IDictionary getRootDictionary();

    IRequirementContainer getRootGoalContainer();

    IRequirementContainer getRootRequirementContainer();
}
