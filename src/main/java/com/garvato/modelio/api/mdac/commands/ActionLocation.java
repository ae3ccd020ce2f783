package com.garvato.modelio.api.mdac.commands;

/**
 * Where a module action is offered.
 */
public enum ActionLocation {
    /** the module toolbar and menu of the explorer */
    toolbar,
    /** the contextual menu of the selected elements */
    contextualpopup,
    /** the "create element" part of the contextual menu */
    elementcreationpopup,
    /** the toolbar of the module property view */
    property
}
