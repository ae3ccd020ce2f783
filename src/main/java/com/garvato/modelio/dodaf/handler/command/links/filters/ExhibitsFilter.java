/*
 * Accepts a model element only when it carries the UPDM stereotype "CapableElement"; accept loops
 * over the stored names and getAllowedStereotypes exposes them.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ExhibitsFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"CapableElement"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Null gives false, and an element that is not a ModelElement throws ClassCastException at
        // this cast.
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
        // Returns the array accept reads, so changing it changes matching.
        return this.allowedStereotypes;
    }
}
