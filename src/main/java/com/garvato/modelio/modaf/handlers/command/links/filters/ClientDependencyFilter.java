/*
 * Accepts any model element that carries at least one of the UPDM stereotype names given at
 * construction.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ClientDependencyFilter implements IClientDependencyFilter {
	private String[] allowedStereotypes;
	
	/**
	 * The array is stored as given, so later changes to it by the caller change both what accept
	 * tests and what getAllowedStereotypes returns.
	 */
	public ClientDependencyFilter(String[] allowedStereotypes) {
		this.allowedStereotypes = allowedStereotypes;
	}
	
	@Override
	public boolean accept(MObject element) {
		ModelElement modelElement = (ModelElement) element;
		if (modelElement != null)  {
			// An empty array accepts nothing.
			for (String allowedStereotype : allowedStereotypes) {
				if (modelElement.isStereotyped("UPDM", allowedStereotype)) return true;
			}
		}
		return false;
	}

	@Override
	public String[] getAllowedStereotypes() {
		return allowedStereotypes;
	}
}
