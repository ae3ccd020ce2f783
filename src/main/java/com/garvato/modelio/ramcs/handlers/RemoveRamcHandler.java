/*
 * Lets the workbench run Ramc removal: execute hands the event to a new RemoveRamcCommand and
 * returns its result.
 */
package com.garvato.modelio.ramcs.handlers;

import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.remove.RemoveRamcCommand;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handles the Ramc removal command.
 */

public class RemoveRamcHandler extends AbstractHandler {

    /**
     * Executes the command.
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final RemoveRamcCommand command = new RemoveRamcCommand();
        return command.execute(event);
    }

    @Override
    public boolean isEnabled() {
        // Enablement ignores the selection and depends only on a modeling session existing.
        if (Ramcs.getInstance().getModelingSession() != null) {
            return true;
        } else {
            return false;
        }
    }
}
