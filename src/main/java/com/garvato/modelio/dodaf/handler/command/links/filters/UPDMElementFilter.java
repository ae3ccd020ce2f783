/*
 * Accepts a model element only when it carries the UPDM stereotype "UPDMElement"; the one stored
 * name drives both accept and getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class UPDMElementFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"UPDMElement"};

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
        // Returns the field's own array, so changes by a caller alter matching.
        return this.allowedStereotypes;
    }
}
