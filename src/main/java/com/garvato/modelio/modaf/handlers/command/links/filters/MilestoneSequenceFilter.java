/*
 * Accepts bindable instances carrying the UPDM ActualProjectMilestone stereotype and exposes that
 * one-name list.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.metamodel.uml.statik.BindableInstance;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MilestoneSequenceFilter implements IClientDependencyFilter {

	private String[] allowedStereotypes = {"ActualProjectMilestone"};
	
	public boolean accept(MObject element) {
		// Null input returns false; an element that is not a BindableInstance fails the cast.
		BindableInstance instance = (BindableInstance) element;
		if (instance != null) {
			for (String allowedStereotype : allowedStereotypes)
				if (instance.isStereotyped("UPDM", allowedStereotype)) return true;
		}
		return false;
	}

	@Override
	public String[] getAllowedStereotypes() {
		return allowedStereotypes;
	}
}
