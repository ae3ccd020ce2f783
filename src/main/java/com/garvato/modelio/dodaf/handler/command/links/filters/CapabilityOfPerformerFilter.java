/*
 * Accepts a model element only when it bears the UPDM stereotype "CapableElement"; accept walks
 * the stored name list and getAllowedStereotypes returns that same list.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CapabilityOfPerformerFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"CapableElement"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // A null element gives false; an element that is not a ModelElement throws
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
        // Returns the internal array itself, so edits by a caller affect accept.
        return this.allowedStereotypes;
    }
}
