/*
 * Accepts an element only if it is an Activity that carries the UPDM stereotype "ProjectActivity",
 * and reports that one-name list through getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.behavior.activityModel.Activity;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ActivityPartOfProjectFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"ProjectActivity"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // The cast narrows accepted input to Activity: null passes the cast and yields false,
        // while any other metaclass throws ClassCastException rather than returning false.
        Activity target = (Activity) element;
        if (null != target) {
            for (String allowedStereotype : this.allowedStereotypes) {
                if (target.isStereotyped("UPDM", allowedStereotype)) {
                    // The first matching name ends the search; with this single-entry list the
                    // loop runs at most once.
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
