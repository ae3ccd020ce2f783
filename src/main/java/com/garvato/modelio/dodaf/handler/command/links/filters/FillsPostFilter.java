/*
 * Passes only Instance elements that carry the UPDM stereotype "ActualPerson", and reports that
 * one-name list through getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class FillsPostFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"ActualPerson"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Input must be an Instance: null falls through to false, and any other metaclass throws
        // ClassCastException at this cast.
        Instance target = (Instance) element;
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
        // The returned array is shared with accept rather than copied.
        return this.allowedStereotypes;
    }
}
