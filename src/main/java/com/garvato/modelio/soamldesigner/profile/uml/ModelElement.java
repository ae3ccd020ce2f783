package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

/**
 * Base of all wrappers in this layer. Every method works on _element, which stays null after the
 * no-argument constructor until a subclass assigns it.
 */
public abstract class ModelElement {

    /** The model element linked to this interface */
    protected IModelElement _element;

    public ModelElement(IModelElement p_element) {
        _element = p_element;
    }

    public ModelElement() {
    }

    public void setName(String name) {
        _element.setName(name);
    }

    /**
     * @return The model element linked to this interface
     */
    public IModelElement getElement() {
        return _element;
    }

    /**
     * @return the first value of the tagged value of this type, or an empty string when the
     *         element has none
     */
    public String getTaggedValue(String tagtype) {
        return ModelUtils.getTaggedValue(tagtype, _element);
    }

    /**
     * Sets the first value of the tagged value, creating it when the element has none.
     */
    public void setTaggedValue(String name, String values) {
        ModelUtils.addValue(name, values, _element);
    }

    /**
     * Adds the stereotype defined for the given metaclass to the element linked to this interface.
     * An unknown name prints the stack trace and adds nothing.
     */
    @SuppressWarnings("rawtypes")
    public void setStereotype(java.lang.Class element_class, String stereotype) {
        try {
            IStereotype ster = Modelio.getInstance().getModelingSession().getMetamodelExtensions()
                    .getStereotype(element_class, stereotype);
            _element.addExtension(ster);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
    }
}
