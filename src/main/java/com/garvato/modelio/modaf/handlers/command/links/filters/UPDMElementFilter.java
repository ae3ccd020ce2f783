/*
 * Accepts model elements carrying the UPDM UPDMElement stereotype and exposes that one-name list.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class UPDMElementFilter implements IClientDependencyFilter {

	private String[] allowedStereotypes = {"UPDMElement"};
	
	public boolean accept(MObject element) {
		// Null input returns false; an MObject that is not a ModelElement fails the cast.
		ModelElement modelElement = (ModelElement) element;
		if (modelElement != null)  {
			for (String allowedStereotype : allowedStereotypes)
				if (modelElement.isStereotyped("UPDM", allowedStereotype)) return true;
		}
		return false;
	}

	@Override
	public String[] getAllowedStereotypes() {
		return allowedStereotypes;
	}
	
}
