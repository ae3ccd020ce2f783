/*
 * Renames the selected project space by renaming its .ofpx database file and then its project
 * directory to the name the user enters. The input dialog checks the name against the workspace,
 * and a failure of either rename shows the same warning. If the directory rename fails, the file
 * rename is reverted so that the two names stay matched. On success the workspace project list is
 * refreshed. The command is enabled whenever no project is opened, and with no project space
 * selected, execute does nothing.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.App;
import com.garvato.modelio.internal.app.services.ui.ProjectNameValidator;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/**
 * Rename a project.
 */
public class RenameProjectHandler implements IHandler {
    
    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.commands.IHandler#addHandlerListener(org.eclipse.core.
     * commands.IHandlerListener)
     */
    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
        // NOP
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.IHandler#dispose()
     */
    @Override
    public void dispose() {
        // NOP
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
     * ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
	// Get current project space
        IWorkspace workspace = App.getInstance().getWorkspace();
        IProjectSpace projectSpace = workspace.getSelectedProjectSpace();
        if (projectSpace == null) {
            return null;
        }
        // Ask the user for the new name
        String currentName = projectSpace.getName();
        // The dialog starts with the current name and uses a ProjectNameValidator built on the
        // workspace, which keeps OK unavailable while the entered name is rejected.
        InputDialog inputDialog = new InputDialog(
        	PlatformUI.getWorkbench().getDisplay().getActiveShell(),
        	Messages.getString("RenameProject.Title"),
        	Messages.getString("RenameProject.Message"), 
        	currentName,
            new ProjectNameValidator(workspace));
        if (inputDialog.open() != Window.OK) {
            return null;
        }
        
        // Rename the project file
        String newName = inputDialog.getValue();
        File currentOfpx = projectSpace.getDatabase().getFile();
        // For a project renamed to "Bar", the database becomes <data directory>/Bar.ofpx, in the
        // same data directory as before.
        File newOfpx = new File(projectSpace.getDataDirectory(), newName + ".ofpx");
        // A failed file rename stops the command here, before the directory is touched, so nothing
        // needs undoing.
        if (!currentOfpx.renameTo(newOfpx)) {
            // Report offending project
            final String[] tab = new String[] { "Ok" };
            MessageDialog messageDialog = new MessageDialog(null, Messages.getString("RenameProject.CannotRenameLockedFileTitle"), null,
                    Messages.getMessage("RenameProject.CannotRenameLockedFileMessage", currentName), MessageDialog.WARNING, tab, 0);
            messageDialog.open();
            return null;
        }
        
        // Rename the project directory
        File currentDir = projectSpace.getProjectDirectory();
        // The new directory sits directly under the workspace directory, for example
        // <workspace>/Bar.
        File newDir = new File(workspace.getDirectory(), newName);
        boolean renamed = currentDir.renameTo(newDir);
        // Only one retry is made; if it also fails, control goes to the undo branch below.
        if (!renamed) {
            // Try again after a garbage collection
            System.gc();
            Thread.yield();
            renamed = currentDir.renameTo(newDir);
        }
        if (renamed) {
            // Refreshing only after both renames succeed keeps the listed projects in step with
            // the disk.
            workspace.refreshProjects();
        } else {
            // Undo ofpx renaming
            newOfpx.renameTo(currentOfpx);
            // Report offending project
            final String[] tab2 = new String[] { "Ok" };
            // The warning reuses the file-rename message and names the project by its old name.
            MessageDialog messageDialog = new MessageDialog(null, Messages.getString("RenameProject.CannotRenameLockedFileTitle"), null,
                    Messages.getMessage("RenameProject.CannotRenameLockedFileMessage", currentName), MessageDialog.WARNING, tab2, 0);
            messageDialog.open();            
        }
 
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.IHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // Depends only on no project being opened; execute checks the selection instead.
        if (App.getInstance().getOpenedProject() == null) {
            return true;
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.commands.IHandler#isHandled()
     */
    @Override
    public boolean isHandled() {
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * org.eclipse.core.commands.IHandler#removeHandlerListener(org.eclipse.
     * core.commands.IHandlerListener)
     */
    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
        // NOP
    }

}
