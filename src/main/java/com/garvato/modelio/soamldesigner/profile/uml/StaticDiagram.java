package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

/**
 * Wraps an IStaticDiagram. The protected constructor creates the diagram with its name, owner and
 * stereotype in one call.
 */
public abstract class StaticDiagram extends ModelElement {

    public StaticDiagram(IStaticDiagram p_element) {
        super(p_element);
    }

    /**
     * If the stereotype is not found, the stack trace is printed and _element stays null.
     */
    protected StaticDiagram(String name, IModelElement owner, String stereotype) {
        try {
            _element = Modelio.getInstance().getModelingSession().getModel()
                    .createStaticDiagram(name, owner, stereotype);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IStaticDiagram.class, stereotype);
    }

    @Override
    public IStaticDiagram getElement() {
        return (IStaticDiagram) super.getElement();
    }
}
