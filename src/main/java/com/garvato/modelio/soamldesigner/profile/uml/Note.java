package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an INote. The protected constructor creates a new one in the model.
 */
public abstract class Note extends ModelElement {

    public Note(INote p_element) {
        super(p_element);
    }

    protected Note() {
        _element = Modelio.getInstance().getModelingSession().getModel().createNote();
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(INote.class, stereotype);
    }

    @Override
    public INote getElement() {
        return (INote) super.getElement();
    }
}
