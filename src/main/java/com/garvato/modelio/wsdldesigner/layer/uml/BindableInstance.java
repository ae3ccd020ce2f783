package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IBindableInstance, either given or newly created in the session's model by the
 * protected constructor.
 */
public abstract class BindableInstance extends ModelElement {
    /**
     * Creates a new BindableInstance object and initializes it with the given
     * IBindableInstance object
     * 
     * @param p_element
     *            The IBindableInstance link to this interface
     */
    public BindableInstance(IBindableInstance p_element) {
        super(p_element);
    }

    /** Creates a new BindableInstance object */
    protected BindableInstance() {
        _element = Modelio.getInstance().getModelingSession().getModel().createBindableInstance();
    }

    /**
     * Sets the stereotype to this class BindableInstance
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // Stereotype names are resolved against IBindableInstance.
        super.setStereotype(IBindableInstance.class, stereotype);
    }

    /**
     * @return The IBindableInstance object linked to this interface
     */
    @Override
    public IBindableInstance getElement() {
        // Narrowing cast; throws ClassCastException if _element holds another kind of element.
        return (IBindableInstance) super.getElement();
    }
}
