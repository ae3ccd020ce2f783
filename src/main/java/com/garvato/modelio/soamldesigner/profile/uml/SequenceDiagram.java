/*
 * Wrapper for sequence diagrams: the public constructor adopts an existing ISequenceDiagram, and
 * every call goes through ModelElement's shared _element, which getElement narrows back to
 * ISequenceDiagram.
 */
package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.diagrams.ISequenceDiagram;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an ISequenceDiagram. The protected constructor creates a new one in the model.
 */
public abstract class SequenceDiagram extends ModelElement {

    public SequenceDiagram(ISequenceDiagram p_element) {
        super(p_element);
    }

    protected SequenceDiagram() {
        // The diagram is created through the generic createElement by metaclass name and then
        // cast, with no name or owner set here.
        _element = (ISequenceDiagram) Modelio.getInstance().getModelingSession().getModel().createElement("SequenceDiagram");
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(ISequenceDiagram.class, stereotype);
    }

    @Override
    public ISequenceDiagram getElement() {
        return (ISequenceDiagram) super.getElement();
    }
}
