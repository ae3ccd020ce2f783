/*
 * Declares a command class that holds no state and has no methods.
 */
package com.garvato.modelio.cms.engine.commands.cleanup;

public class CleanupCommand {
}
