package org.modelio.api.module.commands;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.commands.ActionLocation} (not in this repo): only what the parts call.
 * Where a module action is shown.
 */
public enum ActionLocation {
    contextualpopup, toolbar, menu
}
