/*
 * Lets the user pick another workspace directory, starting the chooser at the current one. When an
 * existing directory is chosen, the workspace switches to it and its path is stored in the
 * instance-scope preferences under workspace.dir. Cancelling the chooser, or choosing a path that
 * is not a directory, leaves everything unchanged. The command is enabled only while no project is
 * opened, which the switch relies on.
 */
package com.garvato.modelio.internal.app.impl.workspace.control;

import com.garvato.modelio.internal.app.impl.plugin.Activator;
import com.garvato.modelio.internal.app.impl.ui.Messages;
import com.garvato.modelio.internal.app.services.App;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.ui.PlatformUI;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Switch to another workspace.
 */
public class SwitchWorkspaceHandler implements IHandler {
    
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
        App app = App.getInstance();

        // Let the user choose a directory

        final String[] tab2 = new String[] { IDialogConstants.OK_LABEL };

        DirectoryDialog dialog = new DirectoryDialog(PlatformUI.getWorkbench().getDisplay().getActiveShell());
        // The chooser opens in the current workspace directory and shows the SwitchWorkspaceTitle
        // text as its message.
        dialog.setFilterPath(app.getWorkspace().getDirectory().getPath());
        dialog.setMessage(Messages.getString("SwitchWorkspaceTitle"));

        // open() returns null when the user cancels, which ends the command with no change.
        String newWorkspacedir = dialog.open();
        if (newWorkspacedir != null) {
            File newWorkspace = new File(newWorkspacedir);
            
            // A chosen path that does not exist, or that is a plain file, is ignored without any
            // message.
            if (newWorkspace.isDirectory()) {
                // The assertion runs only when assertions are enabled; in normal runs, isEnabled
                // is what keeps a project from being open here.
                assert(app.getOpenedProject() == null);
                
                // Change the workspace directory
                app.getWorkspace().changeDirectory(newWorkspace);
                
                // Save the preference
                Activator.getDefault();
                InstanceScope instanceScope = new InstanceScope();
                String nodeId = "org.modelio.app.internal";
                IEclipsePreferences prefs = instanceScope.getNode(nodeId);
                
                // The directory has already been changed in memory before the preference is
                // written, so a failed write still leaves the switch in effect.
                prefs.put("workspace.dir", newWorkspacedir);
                try {
                    // flush() writes the node to its backing store; a BackingStoreException is
                    // only printed, and the new path may then not be saved.
                    prefs.flush();
                } catch (BackingStoreException e) {
                    e.printStackTrace();
                }
            }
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
        // Disabled while a project is opened, because execute switches directories without closing
        // anything.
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
