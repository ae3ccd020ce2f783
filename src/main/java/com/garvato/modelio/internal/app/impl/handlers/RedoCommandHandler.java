/*
 * Command handler that redoes the last undone change in the opened project's modeling session. It
 * is enabled only while that session's undo manager reports that a redo is available.
 */
package com.garvato.modelio.internal.app.impl.handlers;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.IProject;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class RedoCommandHandler extends AbstractHandler {

    /*
     * (non-Javadoc)
     * @see
     * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands
     * .ExecutionEvent)
     */
    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        IModelingSession sess = App.getInstance().getOpenedProject().getSession();
        if (sess == null) {
            return null;
        } else if (sess.getUndoManager().hasRedo()) {
            sess.getUndoManager().redo();
            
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
            // A project without a session disables the command instead of reaching for an undo
            // manager.
            return sess != null ? sess.getUndoManager().hasRedo() : false;
        }        
    }

    @Override
    public boolean isHandled() {
        return true;
    }
}
