/*
 * Accepts a model element as a dependency end only when it carries the UPDM stereotype "Activity";
 * accept tests each listed name in turn and getAllowedStereotypes hands the same list to callers.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ActivityPartOfCapabilityFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"Activity"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // A null element casts without error and falls through to false, but an element that is
        // not a ModelElement makes this cast throw ClassCastException.
        ModelElement target = (ModelElement) element;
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
        // Returns the field's own array, so a caller that changes its entries changes what accept
        // matches.
        return this.allowedStereotypes;
    }
}
