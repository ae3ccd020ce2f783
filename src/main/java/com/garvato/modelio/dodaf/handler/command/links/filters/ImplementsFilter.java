/*
 * Accepts a model element that carries any one of four UPDM stereotypes, testing them in list
 * order and stopping at the first hit; getAllowedStereotypes returns that same list.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ImplementsFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"SystemResource", "ResourceInteraction", "Function", "ServiceFunction"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Null input yields false, and an element that is not a ModelElement throws
        // ClassCastException at this cast.
        ModelElement target = (ModelElement) element;
        if (null != target) {
            // For example, an element stereotyped only "Function" fails the first two names and
            // returns true on the third, while one with none of the four gives false after all
            // four checks.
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
