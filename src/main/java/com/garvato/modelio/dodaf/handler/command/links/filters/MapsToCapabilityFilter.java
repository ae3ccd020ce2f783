/*
 * Accepts a model element only when it carries the UPDM stereotype "Activity"; accept walks the
 * stored name list, and getAllowedStereotypes returns that same list.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MapsToCapabilityFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"Activity"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Null falls through to false; an element that is not a ModelElement throws
        // ClassCastException at this cast.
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
        // Returns the internal array, so caller edits change what accept matches.
        return this.allowedStereotypes;
    }
}
