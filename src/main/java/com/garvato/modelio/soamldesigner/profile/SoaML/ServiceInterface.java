/*
 * Wraps a model class stereotyped "ServiceInterface_Class". It either adopts an existing IClass or
 * creates a new class placed under a model-tree owner, and that owner can later be read back or
 * changed to a package.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class ServiceInterface extends com.garvato.modelio.soamldesigner.profile.uml.Class {

    public ServiceInterface(String realtype) {
    }

    protected ServiceInterface(IModelTree owner_elem, String name) {
        setStereotype("ServiceInterface_Class");
        // The name is picked by ModelUtils.getName from the requested name and the owner's current
        // owned elements, before the class is attached to that owner.
        _element.setName(ModelUtils.getName(owner_elem.getOwnedElement(), _element, name));
        ((IClass) _element).setOwner(owner_elem);
    }

    public ServiceInterface(IClass p_element) {
        super(p_element);
    }

    public void setPackage(IPackage element) {
        getElement().setOwner(element);
    }

    public IModelTree getOwner() {
        return getElement().getOwner();
    }
}
