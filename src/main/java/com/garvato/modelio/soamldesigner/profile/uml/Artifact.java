/*
 * Wrapper for UML artifacts: the public constructor adopts an existing IArtifact, and every call
 * goes through ModelElement's shared _element, which getElement narrows back to IArtifact.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IArtifact. The protected constructor creates a new one in the model.
 */
public abstract class Artifact extends ModelElement {

    public Artifact(IArtifact p_element) {
        super(p_element);
    }

    protected Artifact() {
        _element = Modelio.getInstance().getModelingSession().getModel().createArtifact();
    }

    public void setStereotype(String stereotype) {
        // Stereotype names are resolved for the IArtifact metaclass.
        super.setStereotype(IArtifact.class, stereotype);
    }

    @Override
    public IArtifact getElement() {
        return (IArtifact) super.getElement();
    }
}
