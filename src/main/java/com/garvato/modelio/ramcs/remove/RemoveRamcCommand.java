/*
 * Handles the remove command. With an open session, it shows the Model Component selection dialog,
 * asks for confirmation, then runs DeleteModelComponents under the workbench progress service.
 */
package com.garvato.modelio.ramcs.remove;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.plugin.Ramcs;
import com.garvato.modelio.ramcs.remove.gui.DeleteModelComponentDialog;
import com.garvato.modelio.ramcs.ui.Messages;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class RemoveRamcCommand {
    public RemoveRamcCommand() {
    }

    public Object execute(ExecutionEvent event) {

        IModelingSession modelingSession = Ramcs.getInstance().getModelingSession();

        // Ramcs sets the session to null in sessionClosed, so with no open project the command
        // does nothing and returns null.
        if (modelingSession != null) {
            Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

            // Display "Delete Model Component" dialog.
            DeleteModelComponentDialog dialog = new DeleteModelComponentDialog(shell, modelingSession);
            dialog.setBlockOnOpen(true);
            int code = dialog.open();
            // The list is read even after a cancel, but it is only used when the dialog returned
            // OK.
            List<IArtifact> modelComponentsToRemove = dialog.getModelComponentsToRemove();

            if (code == Window.OK && modelComponentsToRemove.size() > 0) {
                // Display confirm dialog
                String[] dialogButtonLabels = {
                        Messages.getString("DeleteModelComponentDialog.ConfirmModelComponentDeletionOk"),
                        Messages.getString("DeleteModelComponentDialog.ConfirmModelComponentDeletionCancel") };
                // The last argument makes button 1, Cancel, the default, so pressing Enter does
                // not delete anything. Only index 0, the first label, goes on to the deletion.
                MessageDialog confirmDialog = new MessageDialog(shell, Messages
                        .getString("DeleteModelComponentDialog.ConfirmModelComponentDeletionTitle"), shell.getImage(),
                        Messages.getString("DeleteModelComponentDialog.ConfirmModelComponentDeletionMessage"),
                        MessageDialog.WARNING, dialogButtonLabels, 1);
                if (confirmDialog.open() == 0) {
                    // Remove the modelComponents.
                    IProgressService service = PlatformUI.getWorkbench().getProgressService();

                    try {
                        DeleteModelComponents deleteModelComponents = new DeleteModelComponents(modelingSession,
                                modelComponentsToRemove);
                        // fork=true runs the deletion off the UI thread, so DeleteModelComponents
                        // shows its errors through Display.syncExec. Any failure raised before the
                        // commit rolls back the whole transaction and arrives here wrapped, where
                        // it is only printed.
                        service.run(true, false, deleteModelComponents);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

}
