/*
 * Accepts only Modelio packages that carry the UPDM stereotype "ArchitecturalDescription", using
 * one stored name list for both the accept test and getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.vcore.smkernel.mapi.MObject;

public class ArchitecturalReferenceFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"ArchitecturalDescription"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // The full name picks the Modelio Package metaclass, since the bare name would mean
        // java.lang.Package without an import; a non-package element throws ClassCastException
        // here.
        org.modelio.metamodel.uml.statik.Package target = (org.modelio.metamodel.uml.statik.Package) element;
        if (null != target) {
            for (String allowedStereotype : this.allowedStereotypes) {
                if (target.isStereotyped("UPDM", allowedStereotype)) {
                    return true;
                }
            }
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.garvato.modelio.dodaf.handler.command.links.filters.IClientDependencyFilter#getAllowedStereotypes()
     */
    @Override
    public String[] getAllowedStereotypes() {
        // Shares the field array with accept, so writes to it alter matching.
        return this.allowedStereotypes;
    }
}
