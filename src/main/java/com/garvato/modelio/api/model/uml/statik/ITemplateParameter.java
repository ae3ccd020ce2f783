package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for Template Parameter element.
 * 
 * A template parameter is used to declare a template.
 */
@UMLMetaclassName("TemplateParameter")
public interface ITemplateParameter extends IGeneralClass {

    String MetaclassName = "TemplateParameter";

    /**
     * Get the default value.
     * 
     * Gets the string representation of the default value of this parameter. This may name a class or use a value expression.
     * 
     * @return the default value
     */
    public String getDefaultValue();

    /**
     * Set the default value.
     * 
     * Sets the string representation of the default value of this parameter. This may name a class or use a value expression.
     * 
     * @param defaultValue
     *            the default value.
     */
    public void setDefaultValue(String defaultValue);

    /**
     * Get the isValueParameter flag.
     * 
     * Tells that the declaration of this template parameter refers to a value. The isValue flag is true when the declaration of this template parameter is preceded by USE <b>Value</b> in its textual description.
     * 
     * @return true if the template parameter is value parameter
     */
    public boolean isValueParameter();

    /**
     * Set the isValue flag.
     * 
     * Tells that the declaration of this template parameter refers to a value. The isValue flag is true when the declaration of this template parameter is preceded by USE <b>Value</b> in its textual description.
     * 
     * @param value
     *            a boolean
     */
    public void setValueParameter(boolean value);

    /**
     * Get the model element this parameter belongs to.
     * 
     * References the model element this parameter belongs to.
     * 
     * @return the model element this parameter belongs to
     */
    public INameSpace getParameterized();

    /**
     * Set the model element this parameter belongs to.
     * 
     * References the model element this parameter belongs to.
     * 
     * @param nameSpace
     *            a name space
     */
    public void setParameterized(INameSpace nameSpace);

    /**
     * Get the operation this parameter belongs to.
     * 
     * Denotes the operation this parameter belongs to, if it is a template operation.
     * 
     * @return the operation this parameter belongs to, if this is a template operation.
     */
    public IOperation getParameterizedOperation();

    /**
     * Set the operation this parameter belongs to.
     * 
     * Denotes the operation this parameter belongs to, if it is a template operation.
     * 
     * @param operation
     *            an operation
     */
    public void setParameterizedOperation(IOperation operation);

    /**
     * Add Parameter substitution.
     * 
     * @param element
     *            a template parameter substitution
     */
    public void addParameterSubstitution(ITemplateParameterSubstitution element);

    /**
     * Get the number of TemplateParameterSubstitution.
     * 
     * @return the TemplateParameterSubstitution number
     */
    public int cardParameterSubstitution();

    /**
     * Get the number of TemplateParameterSubstitution of the given type.
     * @param classFilter class whose objects must be counted
     * @return the TemplateParameterSubstitution number
     */
    public int cardParameterSubstitution(java.lang.Class<? extends ITemplateParameterSubstitution> classFilter);

    /**
     * Get template parameter substitution owned by the element.
     * 
     * References the substitutions owned by this element.
     * 
     * @return the template parameter substitution
     */
    public ObList<ITemplateParameterSubstitution> getParameterSubstitution();

    /**
     * Get template parameter substitution owned by the element of the given type.
     * 
     * @param <T> expected type of elements to be returned
     * @param classFilter type of elements to be returned
     * @return the TemplateParameterSubstitution list, which can be empty
     */
    public <T extends ITemplateParameterSubstitution> ObList<T> getParameterSubstitution(java.lang.Class<T> classFilter);

    /**
     * Remove Parameter substitution.
     * 
     * @param element
     *            a template parameter substitution
     */
    public void removeParameterSubstitution(ITemplateParameterSubstitution element);

    /**
     * Get the default instantiated type.
     * 
     * @return the default instantiated type.
     */
    public IModelElement getDefaultType();

    /**
     * Set the default instantiated type.
     * 
     * @param type
     *            the default instantiated type
     */
    public void setDefaultType(IModelElement type);

    /**
     * Get the element owning this parameter.
     * 
     * @return the element
     */
    public IModelElement getOwnedParameterElement();

    /**
     * Set the element owning this parameter.
     * 
     * @param modelElement
     *            the element
     */
    public void setOwnedParameterElement(IModelElement modelElement);

    /**
     * Get the parameter type.
     * 
     * @return the parameter type
     */
    public IModelElement getType();

    /**
     * Set the parameter type.
     * 
     * @param type
     *            the parameter type
     */
    public void setType(IModelElement type);
}
