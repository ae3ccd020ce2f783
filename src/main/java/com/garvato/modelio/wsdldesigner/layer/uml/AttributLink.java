package com.garvato.modelio.wsdldesigner.layer.uml;

import com.garvato.modelio.api.model.uml.statik.IAttributeLink;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IAttributeLink; the protected constructor creates a new one in the current model, the
 * public one wraps an existing one.
 */
public abstract class AttributLink extends ModelElement {
    /**
     * Creates a new AttributLink object and initializes it with the given
     * IAttributeLink object
     * 
     * @param p_element
     *            The IAttributeLink link to this interface
     */
    public AttributLink(IAttributeLink p_element) {
        super(p_element);
    }

    /** Creates a new AttributLink object */
    protected AttributLink() {
        _element = Modelio.getInstance().getModelingSession().getModel().createAttributeLink();
    }

    /**
     * Sets the stereotype to this class AttributLink
     * 
     * @param stereotype
     *            The stereotype to set
     */
    public void setStereotype(String stereotype) {
        // The metaclass selects which stereotype definition the name is looked up against.
        super.setStereotype(IAttributeLink.class, stereotype);
    }

    /**
     * @return The IAttributeLink object linked to this interface
     */
    @Override
    public IAttributeLink getElement() {
        return (IAttributeLink) super.getElement();
    }
}
