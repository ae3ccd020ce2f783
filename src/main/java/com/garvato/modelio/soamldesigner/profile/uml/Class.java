package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IClass. The protected constructor creates a new one in the model.
 */
public abstract class Class extends ModelElement {

    public Class(IClass p_element) {
        super(p_element);
    }

    protected Class() {
        _element = Modelio.getInstance().getModelingSession().getModel().createClass();
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IClass.class, stereotype);
    }

    @Override
    public IClass getElement() {
        return (IClass) super.getElement();
    }
}
