package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for Template Parameter Substitution element.
 * 
 * A template parameter substitution is used to bind actual values to formal template parameter declaration.
 */
@UMLMetaclassName("TemplateParameterSubstitution")
public interface ITemplateParameterSubstitution extends IModelElement {

    String MetaclassName = "TemplateParameterSubstitution";
    
    /**
     * Get the string representation of the value.
     * 
     * @return the string representation of the value
     */
    public String getValue();

    /**
     * Set the string representation of the value.
     * 
     * @param value value
     */
    public void setValue(String value);

    /**
     * Get the actual value.
     * 
     * A model element supplying the actual value for this substitution. This may be omitted if a value is supplied instead.
     * 
     * @return the actual value
     */
    public IModelElement getActual();

    /**
     * Set the actual value.
     * 
     * A model element supplying the actual value for this substitution. This may be omitted if a value is supplied instead.
     * 
     * @param modelElement
     *            a model element
     */
    public void setActual(IModelElement modelElement);

    /**
     * Get the owning template parameter binding.
     * 
     * References the binding at the enclosing template instantiation.
     * 
     * @return the owning template parameter binding
     */
    public ITemplateBinding getOwner();

    /**
     * Set the owning template parameter binding.
     * 
     * References the binding at the enclosing template instantiation.
     * 
     * @param binding
     *            a binding
     */
    public void setOwner(ITemplateBinding binding);

    /**
     * Get the formal parameter this substitution takes effect for.
     * 
     * @return the formal parameter
     */
    public ITemplateParameter getFormalParameter();

    /**
     * Set the formal parameter this substitution takes effect for.
     * 
     * @param parameter  parameter
     */
    public void setFormalParameter(ITemplateParameter parameter);
}
