/*
 * Command handler that saves the opened project while the workbench shows a busy cursor. It is
 * enabled only when a project is open and its session has unsaved changes. The save itself runs in
 * SaveWithProgress through the progress service. Failures come back wrapped and are rethrown as
 * ExecutionException.
 */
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
            IProgressService service = PlatformUI.getWorkbench().getProgressService();
            try {
                // busyCursorWhile blocks this handler until the runnable finishes, so execute
                // returns only after the save has completed or failed.
                service.busyCursorWhile(new SaveWithProgress());
            } catch (InvocationTargetException e) {
                // Save failures and interruptions are printed and reported to the caller as an
                // ExecutionException.
                e.printStackTrace();
                // The cause is unwrapped when present, so the ExecutionException carries the save
                // error itself rather than the InvocationTargetException wrapper.
                throw new ExecutionException("Saving the project failed", e.getCause() != null ? e.getCause() : e);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // The interrupt flag is restored, because catching InterruptedException clears it;
                // code further up can then still see the interruption.
                Thread.currentThread().interrupt();
                throw new ExecutionException("Saving the project was interrupted", e);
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
        IProject currentProject = App.getInstance().getOpenedProject();
        if (currentProject == null) {
            return false;
        } else {
            IModelingSession sess = currentProject.getSession();
            // A missing session counts as nothing to save.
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
