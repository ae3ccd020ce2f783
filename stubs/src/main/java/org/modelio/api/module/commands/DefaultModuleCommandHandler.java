package org.modelio.api.module.commands;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.commands.DefaultModuleCommandHandler} (not in this repo): only what the parts call.
 * The same base class as {@link org.modelio.api.module.command.DefaultModuleCommandHandler}, under
 * the later package name.
 */
public abstract class DefaultModuleCommandHandler extends org.modelio.api.module.command.DefaultModuleCommandHandler {
    // nothing more
}
