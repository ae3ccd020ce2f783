package org.modelio.api.module.commands;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.commands.DefaultModuleContextualCommand} (not in this repo): only what the parts call.
 * Base class of a contextual command: offered and active under the rules of
 * {@link org.modelio.api.module.command.DefaultModuleCommandHandler}.
 */
public abstract class DefaultModuleContextualCommand extends org.modelio.api.module.command.DefaultModuleCommandHandler {
    // nothing more
}
