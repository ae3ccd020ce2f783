/*
 * Accepts classes stereotyped in UPDM as Node, SystemResource or ServiceInterface; matching any
 * one of the three is enough.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.vcore.smkernel.mapi.MObject;

public class IsCapableOfPerformingFilter implements IClientDependencyFilter {

	private String[] allowedStereotypes = {"Node", "SystemResource", "ServiceInterface"};
	
	@Override
	public boolean accept(MObject element) {
		// Null input returns false; an element that is not a Class fails the cast.
		org.modelio.metamodel.uml.statik.Class cls = (org.modelio.metamodel.uml.statik.Class) element;
		if (cls != null) {
			for (String allowedStereotype : allowedStereotypes)
				if (cls.isStereotyped("UPDM", allowedStereotype)) return true;
		}
		return false;
	}

	@Override
	public String[] getAllowedStereotypes() {
		return allowedStereotypes;
	}

}
