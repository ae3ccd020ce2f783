/*
 * Wraps a dependency stereotyped "signal", either newly created with only that stereotype or
 * adopted from an existing IDependency.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.soamldesigner.profile.uml.Dependency;

public class Signal extends Dependency {

    public Signal(String realtype) {
    }

    protected Signal() {
        setStereotype("signal");
    }

    public Signal(IDependency p_element) {
        super(p_element);
    }

}
