/*
 * Asks for a project name, checked as it is typed by a ProjectNameValidator on the workspace, then
 * hands it to a ProjectCreator run through the workbench progress service. Failures reach here
 * wrapped in an InvocationTargetException; the cause is logged and shown in an error dialog naming
 * the project. The command is offered only while a workbench window is active and no project is
 * open.
 */
package com.garvato.modelio.app.newProject;

import com.garvato.modelio.app.intro.plugin.AppModelioIntro;
import com.garvato.modelio.app.newProject.gui.ProjectCreationDataModel;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.services.App;
import com.garvato.modelio.internal.app.services.ui.ProjectNameValidator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Asks the name of a new project, then creates it in the workspace and opens it.
 */
public class NewProjectHandler extends AbstractHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IWorkspace workspace = App.getInstance().getWorkspace();
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        InputDialog inputDialog = new InputDialog(shell, AppModelioIntro.I18N.getString("NewProject.Title"), //$NON-NLS-1$
                AppModelioIntro.I18N.getString("NewProject.Message"), "", new ProjectNameValidator(workspace)); //$NON-NLS-1$ //$NON-NLS-2$
        if (inputDialog.open() != Window.OK) {
            return null;
        }

        // A null template makes ProjectCreator build an empty base rather than copy one.
        ProjectCreationDataModel dataModel = new ProjectCreationDataModel(null);
        dataModel.setProjectName(inputDialog.getValue());
        try {
            // Runs in the UI thread: opening the project shows its own dialogs.
            PlatformUI.getWorkbench().getProgressService().run(false, false, new ProjectCreator(workspace, dataModel));
        } catch (InvocationTargetException e) {
            // Falls back to the wrapper itself when it carries no cause, so the log and the
            // message always have a throwable to report.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            AppModelioIntro.LOG.error(cause);
            MessageDialog.openError(shell, AppModelioIntro.I18N.getString("NewProject.FailedTitle"), //$NON-NLS-1$
                    AppModelioIntro.I18N.getMessage("NewProject.FailedMsg", dataModel.getProjectName(), cause.getLocalizedMessage())); //$NON-NLS-1$
        } catch (InterruptedException e) {
            // Interruption is only logged; no dialog is shown.
            AppModelioIntro.LOG.error(e);
        }
        return null;
    }

    /**
     * A project can be created only while none is opened.
     */
    @Override
    public boolean isEnabled() {
        // execute reads its shell from the active window, so this guard keeps it from running
        // without one.
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow() != null && App.getInstance().getOpenedProject() == null;
    }
}
