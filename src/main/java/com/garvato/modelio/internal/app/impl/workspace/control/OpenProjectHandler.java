/*
 * Opens the project space selected in the workspace view, saves it right away, then navigates to
 * the root package of the opened model. A failure while opening, saving or navigating is reported
 * in an error dialog that names the project, and nothing happens when no project space is
 * selected. The command is enabled only while a workbench window is active and no project is
 * opened.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Opens a project from the project space in the workspace view
 */
public class OpenProjectHandler extends AbstractHandler {
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        App app = App.getInstance();

        // Get selected project spaces
        IWorkspace workspace = app.getWorkspace();
        IProjectSpace projectSpace = workspace.getSelectedProjectSpace();
        if (projectSpace != null) {
            try {
                // Open selected project space
                app.openProject(projectSpace);
                // The save runs before navigation, so if it throws, navigation is skipped and the
                // failure is reported like an open failure.
                app.saveProject();

                // Explore root package in the Navigation Viewpoint
                IModelingSession session = app.getOpenedProject().getSession();
                // The root package comes from the opened project's session, so this step relies on
                // openProject having succeeded.
                O.getDefault().getNavigateService().fireNavigate(session.getModel().getProject().getModel());
            } catch (RuntimeException e) {
            	// Runtime exceptions get a stack trace and use toString(), so the dialog shows the
            	// exception class even when it has no message. Java requires this catch to come
            	// before the broader Exception one.
            	e.printStackTrace();
                MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        Messages.getMessage("OpenFailedTitle", projectSpace.getName()), Messages.getMessage("OpenFailedMsg", projectSpace.getName(), e.toString()));
            } catch (Exception e) {
                // Other exceptions show only their localized message, with no stack trace printed.
                MessageDialog.openError(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        Messages.getMessage("OpenFailedTitle", projectSpace.getName()), Messages.getMessage("OpenFailedMsg", projectSpace.getName(), e.getLocalizedMessage()));
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Both conditions must hold: an active workbench window and no project opened.
        if (PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null) {
            if (App.getInstance().getOpenedProject() == null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
