package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

public abstract class StaticDiagram extends AbstractDiagram {
    /**
     * Creates a new StaticDiagram object and initializes it with the given
     * IStaticDiagram object
     * 
     * @param p_element
     *            The IStaticDiagram object linked to this interface
     */
    public StaticDiagram(IStaticDiagram p_element) {
        super(p_element);
    }

    /**
     * Creates a new StaticDiagram object
     * 
     * @param name
     *            The diagram name
     * @param owner
     *            The diagram root element
     * @param stereotype
     *            The diagram stereotype
     */
    protected StaticDiagram(String name, IModelElement owner, String stereotype) {
        // The diagram is created with its name, owner and stereotype in one call. If the
        // stereotype is not found, construction fails with an IllegalArgumentException, so no
        // object exists without a diagram.
        try {
            _element = Modelio.getInstance().getModelingSession().getModel()
                    .createStaticDiagram(name, owner, stereotype);
        } catch (StereotypeNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Sets the stereotype to this class
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // Stereotypes added here are looked up for IStaticDiagram.
        super.setStereotype(IStaticDiagram.class, stereotype);
    }

    /**
     * @return The IStaticDiagram object linked to this interface
     */
    @Override
    public IStaticDiagram getElement() {
        return (IStaticDiagram) super.getElement();
    }
}
