/*
 * Accepts a model element only when it bears the UPDM stereotype "SubjectOfForecast"; accept and
 * getAllowedStereotypes both work from the same stored name list.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ForecastFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"SubjectOfForecast"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // A null element gives false; a non-ModelElement throws ClassCastException here instead of
        // returning false.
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
        // Returns the field itself, so caller edits affect accept.
        return this.allowedStereotypes;
    }
}
