/*
 * Wraps a port stereotyped "Service", either adopted from an existing IPort or created inside an
 * instance or a classifier. A boolean "connectorRequired" flag is kept as the tagged value "T" or
 * "F". The port's internal owner and represented feature are handed back as Participant and
 * capabilities wrappers, but only when those elements carry the matching stereotype.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IInstance;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.profile.uml.Port;
import com.garvato.modelio.soamldesigner.util.ModelUtils;

public class ServicePoint extends Port {

    public ServicePoint(String realtype) {
    }

    protected ServicePoint(IModelElement owner_elem, String name) {
        setStereotype("Service");
        // The owner's runtime type decides which collection the name is checked against and which
        // link attaches the port: cluster for an instance, internal owner for a classifier. An
        // owner that is neither gets the stereotype but no name or owner here.
        if (owner_elem instanceof IInstance) {
            _element.setName(ModelUtils.getName(((IInstance) owner_elem).getPart(), _element, name));
            ((IPort) _element).setCluster((IInstance) owner_elem);

        } else if (owner_elem instanceof IClassifier) {
            _element.setName(ModelUtils.getName(((IClassifier) owner_elem).getInternalStructure(), _element, name));
            ((IPort) _element).setInternalOwner((IClassifier) owner_elem);
        }

    }

    public ServicePoint(IPort p_element) {
        super(p_element);
    }

    public void setconnectorRequired(boolean value) {
        if (value) {
            setTaggedValue("connectorRequired", "T");
        } else {
            setTaggedValue("connectorRequired", "F");
        }
    }

    public boolean getconnectorRequired() {
        // Only the exact text "T" reads as true; "F" or any other stored text gives false.
        if (getTaggedValue("connectorRequired").equals("T")) {
            return true;
        } else {
            return false;
        }
    }

    public void setParticipant(Participant element) {
        getElement().setInternalOwner(element.getElement());
    }

    public Participant getParticipant() {
        IClass res;
        res = (IClass) getElement().getInternalOwner();
        // Null comes back both when the port has no internal owner and when that owner is a class
        // without the "Participant" stereotype.
        if (res != null && res.isStereotyped("Participant")) {
            return new Participant(res);
        }
        return null;
    }

    public void setcapabilities(capabilities element) {
        getElement().setRepresentedFeature(element.getElement());
    }

    public capabilities getcapabilities() {
        IDependency res;
        res = (IDependency) getElement().getRepresentedFeature();
        if (res != null && res.isStereotyped("capabilities")) {
            return new capabilities(res);
        }
        return null;
    }
}
