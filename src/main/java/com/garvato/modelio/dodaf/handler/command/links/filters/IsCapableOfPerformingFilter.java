/*
 * Accepts only Modelio classes stereotyped "Node", "SystemResource" or "ServiceInterface" under
 * UPDM, and exposes that list through getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.vcore.smkernel.mapi.MObject;

public class IsCapableOfPerformingFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"Node", "SystemResource", "ServiceInterface"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // The full name picks the Modelio Class metaclass over java.lang.Class; null gives false,
        // and any non-class element throws ClassCastException.
        org.modelio.metamodel.uml.statik.Class target = (org.modelio.metamodel.uml.statik.Class) element;
        if (null != target) {
            // An element with none of the three stereotypes returns false only after all three
            // checks.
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
        return this.allowedStereotypes;
    }
}
