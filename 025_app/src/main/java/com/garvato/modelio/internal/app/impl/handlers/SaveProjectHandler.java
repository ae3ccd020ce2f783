package com.garvato.modelio.internal.app.impl.handlers;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.services.App;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.progress.IProgressService;

public class SaveProjectHandler extends AbstractHandler {

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands
     * .ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {

        App app = App.getInstance();
        IProject currentProject = app.getOpenedProject();
        if (currentProject == null) {
           return null; 
        } else {
            // busyCursorWhile shows a busy cursor and opens a progress dialog if the save takes
            // long. The runnable runs outside the UI thread.
            IProgressService service = PlatformUI.getWorkbench().getProgressService();
            try {
                service.busyCursorWhile(new SaveWithProgress());
            } catch (InvocationTargetException e) {
                // Save failures and interruptions are only printed. The command still completes
                // and returns null.
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.commands.AbstractHandler#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        // Enabled only when a project is opened with a session that has unsaved changes. A missing
        // session counts as nothing to save.
        IProject currentProject = App.getInstance().getOpenedProject();
        if (currentProject == null) {
            return false;
        } else {
            IModelingSession sess = currentProject.getSession();
            if (sess != null && sess.isDirty()) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    
    @Override
    public boolean isHandled() {
        return true;
    }
}
