/*
 * Accepts only packages that carry the UPDM ArchitecturalDescription stereotype, and reports that
 * one-name list to callers.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.vcore.smkernel.mapi.MObject;

public class ArchitecturalReferenceFilter implements IClientDependencyFilter {

	private String[] allowedStereotypes = {"ArchitecturalDescription"};
	
	public boolean accept(MObject element) {
		// A null element casts to null and falls through to false; an element that is not a
		// Package fails the cast.
		org.modelio.metamodel.uml.statik.Package pkg = (org.modelio.metamodel.uml.statik.Package) element;
		if (pkg != null)  {
			for (String allowedStereotype : allowedStereotypes)
				if (pkg.isStereotyped("UPDM", allowedStereotype)) return true;
		}
		return false;
	}

	@Override
	public String[] getAllowedStereotypes() {
		return allowedStereotypes;
	}
}
