package com.garvato.modelio.ramcs.handlers;

import com.garvato.modelio.ramcs.deployer.DeployRamcCommand;
import com.garvato.modelio.ramcs.plugin.Ramcs;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Handles the Ramc deployment Eclipse command.
 */
public class DeployRamcHandler extends AbstractHandler {

    /**
     * Executes the command.
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final DeployRamcCommand command = new DeployRamcCommand();
        // The event is handed on unchanged and the command's result is returned to the framework.
        return command.execute(event);
    }

    /**
     * Enabled only if a modeling session exists.
     * @return true if modelingSession exists (workspace loaded).
     */
    @Override
    public boolean isEnabled() {
        // Enabled whenever a modeling session exists; the selection is not checked.
        if (Ramcs.getInstance().getModelingSession() != null) {
            return true;
        } else {
            return false;
        }
    }
}
