package com.garvato.modelio.internal.app.impl.projectinfo;

import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.services.App;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Display;

/**
 * Opens the project properties dialog for the opened project or for the first selected project
 * space.
 */
public class ProjectPropertiesHandler extends AbstractHandler {

    @Override
    public Object execute(final ExecutionEvent event) throws ExecutionException {
        String projectInfo = "";

        final App app = App.getInstance();
        final IWorkspace workspace = app.getWorkspace();
        final IProject currentProject = app.getOpenedProject();
        ProjectPropertiesDialog dlg = new ProjectPropertiesDialog(null);
        // The dialog must be open before setInfo, since the browser only exists once its contents
        // are created.
        dlg.open();
        dlg.setInfo("<html><head></head><body>Loading, please wait...</body></html>");
        // Drains pending UI events so the dialog and the "Loading" text are painted before the
        // report is built on this thread, which blocks.
        while (Display.getCurrent().readAndDispatch()) {
        }

        final List<IProjectSpace> projects = workspace.getSelectedProjectSpaces();
        // Only the first selected project space is reported. None may be selected.
        IProjectSpace selectedProjectSpace = projects.isEmpty() ? null : projects.get(0);

        if (currentProject == null && selectedProjectSpace != null) { // No opened project get the information of the selected one in the workspace

            projectInfo = new ProjectInfo().getInfo(selectedProjectSpace);

        } else if (selectedProjectSpace != null) {
            // Comparing by identity: the opened project's own session is reused rather than
            // opening a second one on the same base.
            if (selectedProjectSpace == currentProject.getProjectSpace()) { // The opened project is selected (there is
                                                                            // only one opened project)

                projectInfo = new ProjectInfo().getInfo(currentProject);

            } else { // Opened project isn't selected: Get the information of the selected project

                projectInfo = new ProjectInfo().getInfo(selectedProjectSpace);

            }

        }

        // If no project space is selected, projectInfo is still empty and the browser is cleared.
        dlg.setInfo(projectInfo);

        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Returns whether this handler is capable of handling events. If this handler is not handled, nothing will happen.
     * This refers to whether this handler is logically or actually capable of executing a command. The enabled state
     * refers to whether the handler is semantically capable of being executed.
     * 
     * @return <code>true</code> if this handler is capable of handling events; <code>false</code> otherwise.
     */
    @Override
    public boolean isHandled() {

        return true;
    }

}
