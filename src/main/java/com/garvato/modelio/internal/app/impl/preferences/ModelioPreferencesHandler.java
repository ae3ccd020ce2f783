/*
 * Handles the command that opens the Modelio preference dialog for the modeling session of the
 * opened project. The command is enabled whenever a project is open, but execute opens the dialog
 * only when that project also has a session, and otherwise does nothing.
 */
package com.garvato.modelio.internal.app.impl.preferences;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class ModelioPreferencesHandler implements IHandler {

    /**
     * Listeners are not kept, so no change of enablement is reported to them.
     */
    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // Get the project session
        IProject currentProject = App.getInstance().getOpenedProject();
        if (currentProject != null) {
            IModelingSession modelingSession = currentProject.getSession();
            if (modelingSession != null) {
                Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

                // Create and open the preference dialog
                ModelioPreferenceDialog dialog = new ModelioPreferenceDialog(shell, modelingSession);
                // Lets open() return at once, so the command finishes while the dialog stays on
                // screen.
                dialog.setBlockOnOpen(false);

                dialog.open();
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when a project is opened
        if (App.getInstance().getOpenedProject() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHandled() {
        // Always handled; isEnabled alone decides whether the command can run.
        return true;
    }

    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
    }

}
