/*
 * Wraps a dependency stereotyped "capabilities" that ties a Participant class, stored as the
 * impacted element, to a Service port stored among the representing instances. The getters rebuild
 * wrappers from those links and return null when the linked element lacks the expected stereotype.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.profile.uml.Dependency;

public class capabilities extends Dependency {

    public capabilities(String realtype) {
    }

    protected capabilities() {
        setStereotype("capabilities");
    }

    public capabilities(IDependency p_element) {
        super(p_element);
    }

    public void setOwner(Participant element) {
        getElement().setImpacted(element.getElement());
    }

    public Participant getOwner() {
        IClass res;
        res = (IClass) getElement().getImpacted();
        if (res.isStereotyped("Participant")) {
            return new Participant(res);
        }
        return null;
    }

    public void setService(ServicePoint element) {
        getElement().addRepresentingInstance(element.getElement());
    }

    public ServicePoint getService() {
        IPort res;
        // Only entry 0 of the representing instances is checked, even when setService has been
        // called more than once.
        res = (IPort) getElement().getRepresentingInstance().get(0);
        if (res.isStereotyped("Service")) {
            return new ServicePoint(res);
        }
        return null;
    }
}
