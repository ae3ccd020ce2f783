/*
 * Wraps a dependency stereotyped "needs" that ties a Participant class, stored as the impacted
 * element, to a Request port stored among the representing instances. getOwner and getRequest
 * rewrap those links and give null when the stereotype does not match.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPort;
import com.garvato.modelio.soamldesigner.profile.uml.Dependency;

public class needs extends Dependency {

    public needs(String realtype) {
    }

    protected needs() {
        setStereotype("needs");
    }

    public needs(IDependency p_element) {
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

    public void setRequest(RequestPoint element) {
        getElement().addRepresentingInstance(element.getElement());
    }

    public RequestPoint getRequest() {
        IPort res;
        // Only entry 0 of the representing instances is checked, even when setRequest has been
        // called more than once.
        res = (IPort) getElement().getRepresentingInstance().get(0);
        if (res.isStereotyped("Request")) {
            return new RequestPoint(res);
        }
        return null;
    }
}
