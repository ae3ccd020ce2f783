/*
 * Element filter that also exposes the stereotype names it accepts.
 */
package com.garvato.modelio.modaf.handlers.command.links.filters;

import org.modelio.api.modelio.model.IElementFilter;

public interface IClientDependencyFilter extends IElementFilter {

	public String[] getAllowedStereotypes();
}
