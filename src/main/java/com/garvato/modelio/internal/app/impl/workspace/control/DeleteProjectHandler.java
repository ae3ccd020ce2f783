/*
 * Deletes the selected project spaces from disk after the user confirms, refusing outright if any
 * of them is currently opened. Each project is deleted only if its database reports no lock owner.
 * Projects that are locked, or whose lock check throws an IOException, are skipped and gathered
 * into one report, which is shown after the workspace project list is refreshed. isEnabled applies
 * the same opened-project rule and also requires at least one selected project.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.core.IBase;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.App;

import java.io.IOException;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Deletes a project.
 */
public class DeleteProjectHandler implements IHandler {
    @Override
    public void addHandlerListener(IHandlerListener handlerListener) {
        // NOP
    }

    @Override
    public void dispose() {
        // NOP
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        // Get selected project spaces
        App app = App.getInstance();
        IWorkspace workspace = app.getWorkspace();
        // The same list drives the opened check, the confirmation text and the deletion loop, so
        // all three see the same projects.
        List<IProjectSpace> projects = workspace.getSelectedProjectSpaces();

        // One opened project stops the whole command, so nothing is deleted, not even the other
        // selected projects.
        for (IProjectSpace project : projects) {
            // Do NOT delete the project if currently opened
            if (project.isOpened()) {
                MessageDialog.openError(null, Messages.getString("ForbiddenProjectDeletion"),
                        Messages.getString("CannotDeleteOpenProject"));
                return null;
            }
        }

        // Ask the user for confirmation

        final String[] tab = new String[]{ Messages.getString("DeleteProject"), Messages.getString("CancelProjectDeletion")};

        // Builds one indented line per project: projects A and B give "   - A\n   - B\n", which is
        // passed as argument {0} of the confirmation message.
        StringBuffer projectNames = new StringBuffer();
        for (IProjectSpace projectSpace : projects) {
            projectNames.append("   - ");
            projectNames.append(projectSpace.getName());
            projectNames.append("\n");
        }

        MessageDialog dialog = new MessageDialog(null, Messages.getString("ConfirmProjectDeletion"),
                null, Messages.getMessage("ConfirmProjectDeletionMessage", projectNames.toString()), MessageDialog.QUESTION, tab, 0);
        final int choice = dialog.open();
        // Index 0 is the Delete button; Cancel at index 1, or closing the dialog, deletes nothing.
        if (choice == 0) {
            // Do delete the project from disk
            StringBuffer lockedProjectNames = new StringBuffer();
            for (IProjectSpace projectSpace : projects) {
                try {
                    IBase base = projectSpace.getDatabase();

                    // An empty owner string means nobody holds the lock; any other value leaves
                    // the project on disk and adds it to the report.
                    String lockOwner = base.getLockOwner();

                    // If no lock owner
                    if (lockOwner.equals(""))
                        workspace.deleteProjectSpace(projectSpace);
                    else {
                        lockedProjectNames.append("   - ");
                        lockedProjectNames.append(projectSpace.getName());
                        lockedProjectNames.append("\n");
                    }
                } catch (IOException e) {
                    // The failure reason follows the name, so a project whose database cannot be
                    // checked shows as "   - A   : <message>".
                    lockedProjectNames.append("   - ");
                    lockedProjectNames.append(projectSpace.getName());
                    lockedProjectNames.append("   : ");
                    lockedProjectNames.append(e.getLocalizedMessage());
                    lockedProjectNames.append("\n");
                }
            }

            // Refresh all
            workspace.refreshProjects();

            // Shown only when at least one project was skipped; with A deleted and B locked, the
            // report lists only B.
            if (lockedProjectNames.length() > 0) {
                // Report offending projects
                final String[] tab2 = new String[]{ Messages.getString("DeleteProjectCommand.CannotDeleteLockedProjectOk")};

                MessageDialog messageDialog = new MessageDialog(null,
                        Messages.getString("DeleteProjectCommand.CannotDeleteLockedProjectTitle"), null,
                        Messages.getMessage("DeleteProjectCommand.CannotDeleteLockedProjectMessage", lockedProjectNames.toString()),
                        MessageDialog.INFORMATION, tab2, 0);
                messageDialog.open();
            }

        }

        return null;
    }

    @Override
    public boolean isEnabled() {
        IWorkspace workspace = App.getInstance().getWorkspace();
        List<IProjectSpace> projectSpaces = workspace.getSelectedProjectSpaces();
        int selectedNumber = projectSpaces.size();

        // Disabled when any selected project is opened or when nothing is selected, matching the
        // checks that execute makes.
        for (IProjectSpace projectSpace : projectSpaces) {
            if (projectSpace.isOpened()) {
                return false;
            }
        }
        if (selectedNumber > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHandled() {
        return true;
    }

    @Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
        // NOP

    }

}
