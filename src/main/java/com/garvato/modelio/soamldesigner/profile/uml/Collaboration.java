/*
 * Wrapper for UML collaborations: the public constructor adopts an existing ICollaboration, and
 * every call goes through ModelElement's shared _element, which getElement narrows back to
 * ICollaboration.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an ICollaboration. The protected constructor creates a new one in the model.
 */
public abstract class Collaboration extends ModelElement {

    public Collaboration(ICollaboration p_element) {
        super(p_element);
    }

    protected Collaboration() {
        _element = Modelio.getInstance().getModelingSession().getModel().createCollaboration();
    }

    public void setStereotype(String stereotype) {
        // Stereotype names are resolved for the ICollaboration metaclass.
        super.setStereotype(ICollaboration.class, stereotype);
    }

    @Override
    public ICollaboration getElement() {
        return (ICollaboration) super.getElement();
    }
}
