/*
 * Generic form of the stereotype filters: the caller supplies the UPDM stereotype names when
 * constructing it, and accept returns true for a model element that carries any one of them.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ClientDependencyFilter implements IClientDependencyFilter {

    /**
     * Create a filter with a list of allowed stereotypes
     * @param allowedStereotypes List of allowed stereotypes
     */
    public ClientDependencyFilter(String[] allowedStereotypes) {
        // The array is stored as given, not copied, so later changes by the caller alter matching;
        // a null array makes accept throw NullPointerException for any non-null element.
        this.allowedStereotypes = allowedStereotypes;
    }

    private String[] allowedStereotypes;

    /**
     * @see org.modelio.api.modelio.model.IElementFilter#accept(org.modelio.vcore.smkernel.mapi.MObject)
     */
    @Override
    public boolean accept(MObject element) {
        ModelElement target = (ModelElement) element;
        if (null != target) {
            // For example, with {"Node", "Function"} an element stereotyped Function fails the
            // first test and returns true on the second; an empty array always gives false.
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
