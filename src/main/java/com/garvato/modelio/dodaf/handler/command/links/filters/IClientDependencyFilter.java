/*
 * Element filter that can also report the UPDM stereotype names it accepts.
 */
package com.garvato.modelio.dodaf.handler.command.links.filters;

import org.modelio.api.modelio.model.IElementFilter;

public interface IClientDependencyFilter extends IElementFilter {

    String[] getAllowedStereotypes();

}
