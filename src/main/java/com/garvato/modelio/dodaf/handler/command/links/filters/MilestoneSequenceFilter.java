/*
 * Passes only BindableInstance elements that carry the UPDM stereotype "ActualProjectMilestone",
 * and reports that list through getAllowedStereotypes.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MilestoneSequenceFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"ActualProjectMilestone"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Input must be a BindableInstance: null yields false, and any other metaclass throws
        // ClassCastException here rather than being rejected.
        BindableInstance target = (BindableInstance) element;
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
        // The array handed back is the same one accept reads, not a copy.
        return this.allowedStereotypes;
    }
}
