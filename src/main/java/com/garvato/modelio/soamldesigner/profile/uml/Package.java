package com.garvato.modelio.soamldesigner.profile.uml;

import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;

/**
 * Wraps an IPackage. The protected constructor creates a new one in the model.
 */
public abstract class Package extends ModelElement {

    public Package(IPackage p_element) {
        super(p_element);
    }

    protected Package() {
        _element = Modelio.getInstance().getModelingSession().getModel().createPackage();
    }

    public void setStereotype(String stereotype) {
        super.setStereotype(IPackage.class, stereotype);
    }

    @Override
    public IPackage getElement() {
        return (IPackage) super.getElement();
    }
}
