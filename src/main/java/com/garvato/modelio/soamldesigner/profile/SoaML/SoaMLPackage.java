/*
 * Wraps a package stereotyped "SoaMLPackage", either created with only that stereotype or adopted
 * from an existing IPackage, and lets its owning package be set and read back.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IPackage;

public class SoaMLPackage extends com.garvato.modelio.soamldesigner.profile.uml.Package {
 
    public SoaMLPackage(String realtype) {
    }


    protected SoaMLPackage() {
        setStereotype("SoaMLPackage");
    }
    
    public SoaMLPackage(IPackage p_element) {
        super(p_element);
    }

    public void setOwner(IPackage element) {
        getElement().setOwner(element);
    }

    public IPackage getOwner() {
        return (IPackage) getElement().getOwner();
    }

}
