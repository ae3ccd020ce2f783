/*
 * Closes the opened project when its command runs, first stopping any active picking, then asking
 * in a Yes/No/Cancel dialog whether to save if the project has unsaved changes. Yes saves and then
 * closes, No closes without saving, and Cancel or dismissing the dialog leaves the project open.
 * The command is enabled only while a project is opened.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.core.app.O;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Closes the opened project, asking the user whether to save it if it is modified.
 */
public class CloseProjectHandler extends AbstractHandler {
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        App app = App.getInstance();
        IProject currentProject = app.getOpenedProject();

        // make sure the picking service is OFF before closing the project

        O.getDefault().getPickingProviderService().abortPicking();

        if (currentProject.isDirty()) {
            final String[] tab = new String[] {IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL, IDialogConstants.CANCEL_LABEL};
            // Yes, at button index 0, is the default, and the question is formatted with the
            // project name as its first argument.
            MessageDialog dialog = new MessageDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), Messages.getMessage("SaveBeforeCloseTitle"),
                    null,
                    Messages.getMessage("SaveBeforeCloseQuestion", currentProject.getName()), MessageDialog.QUESTION, tab, 0);

            int choice = dialog.open();

            // A choice of -1, which the dialog returns when it is closed without pressing a
            // button, is handled like Cancel and returns before any close.
            if (choice == -1 || tab[choice] == IDialogConstants.CANCEL_LABEL) {
                return null;
            } else if (tab[choice] == IDialogConstants.YES_LABEL) {
                app.saveProject();
            }
            // Reached for both Yes and No; only Yes has saved first.
            app.closeProject();
        } else {
            // A project without unsaved changes is closed directly, with no dialog.
            app.closeProject();
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        if (App.getInstance().getOpenedProject() != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
