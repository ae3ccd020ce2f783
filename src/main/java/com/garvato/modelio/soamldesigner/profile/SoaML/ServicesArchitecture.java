/*
 * Wraps a collaboration stereotyped "ServicesArchitecture", either adopted from an existing
 * ICollaboration or created under a model-tree owner with a name from ModelUtils.getName over that
 * owner's owned elements. A boolean "isStrict" flag is kept as the tagged value "T" or "F", and
 * the owner is set and read as a package.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.soamldesigner.profile.uml.Collaboration;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class ServicesArchitecture extends Collaboration {

    public ServicesArchitecture(String realtype) {
    }

    protected ServicesArchitecture(IModelTree owner_elem, String name) {
        setStereotype("ServicesArchitecture");
        _element.setName(ModelUtils.getName(owner_elem.getOwnedElement(), _element, name));
        ((ICollaboration) _element).setOwner(owner_elem);
    }

    public ServicesArchitecture(ICollaboration p_element) {
        super(p_element);
    }

    public void setisStrict(boolean value) {
        if (value) {
            setTaggedValue("isStrict", "T");
        } else {
            setTaggedValue("isStrict", "F");
        }
    }

    public boolean getisStrict() {
        // Reads true only for the exact text "T", so "F" or any other stored value yields false.
        if (getTaggedValue("isStrict").equals("T")) {
            return true;
        } else {
            return false;
        }
    }

    public void setOwner(IPackage element) {
        getElement().setOwner(element);
    }

    public IPackage getOwner() {
        return (IPackage) getElement().getOwner();
    }

}
