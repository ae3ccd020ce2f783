/*
 * Opens the module removal dialog for the open project's modeling session. It extends
 * AbstractHandler, so only execute and isEnabled are overridden. Both methods require an opened
 * project whose session is not null.
 */
package com.garvato.modelio.app.modules.handlers;

import com.garvato.modelio.app.modules.removeDlg.ModuleRemovalDlg;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.services.App;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Class handling MDATools command to undeploy
 * 
 *
 */
public class RemoveMdacHandler extends AbstractHandler
{

    @Override
    public Object execute (ExecutionEvent event) throws ExecutionException
    {
        // create and open a module removal dialog
        if (App.getInstance ().getOpenedProject () != null
                && App.getInstance ().getOpenedProject ().getSession () != null)
        {
            IModelingSession session = App.getInstance ().getOpenedProject ()
                    .getSession ();
            // The active workbench window's shell becomes the dialog's parent.
            Shell shell = PlatformUI
                    .getWorkbench ()
                    .getActiveWorkbenchWindow ()
                    .getShell ();
            ModuleRemovalDlg dialog = new ModuleRemovalDlg (shell, session);
            // Blocking open keeps execute waiting until the removal dialog closes.
            dialog.setBlockOnOpen (true);
            dialog.open ();
        }
        // Returns null whether or not the dialog was shown.
        return null;
    }

    @Override
    public boolean isEnabled ()
    {
        // enable this command only if a modeling session is opened
        if (App.getInstance ().getOpenedProject () != null
                && App.getInstance ().getOpenedProject ().getSession () != null)
        {
            return true;
        }
        return false;
    }
}
