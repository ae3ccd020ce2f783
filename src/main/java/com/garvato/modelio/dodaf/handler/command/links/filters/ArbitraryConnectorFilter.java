/*
 * Passes only PropertyDefinition elements that carry the UPDM stereotype "ConceptRole", and
 * exposes that stereotype list so callers can see what the filter looks for.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ArbitraryConnectorFilter implements IClientDependencyFilter {

    private String[] allowedStereotypes = {"ConceptRole"};

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        // Only PropertyDefinition input is expected here: null yields false, and any other element
        // type raises ClassCastException at this cast.
        PropertyDefinition target = (PropertyDefinition) element;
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
        // The returned array is the same instance accept reads, not a copy.
        return this.allowedStereotypes;
    }
}
