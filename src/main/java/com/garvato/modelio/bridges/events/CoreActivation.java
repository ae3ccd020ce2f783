/*
 * Static shortcut that fires activation of an element through the default activation service and
 * returns its boolean result.
 */
package com.garvato.modelio.bridges.events;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;

public class CoreActivation {

	public static boolean fireActivate(IElement element) {
		return O.getDefault().getActivationService().fireActivate(element);
	}

}
