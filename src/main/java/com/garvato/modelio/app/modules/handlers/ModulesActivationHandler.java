/*
 * Opens the modules activation dialog on the open project's modeling session, with the active
 * workbench window's shell as parent. execute does nothing when no project is open, and the
 * command is enabled only while one is. promptUserForFile shows a single-selection chooser for
 * MDA-Component archives and returns the chosen file or null.
 */
package com.garvato.modelio.app.modules.handlers;

import com.garvato.modelio.app.modules.listDlg.ModulesActivationDlg;
import com.garvato.modelio.app.modules.ui.Messages;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.services.App;

import java.io.File;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Class handling the command opening the modules activation dialog
 * 
 *
 */
public class ModulesActivationHandler implements IHandler
{

    @Override
    public void addHandlerListener (IHandlerListener handlerListener)
    {

    }

    @Override
    public void dispose ()
    {
    }

    @Override
    public Object execute (ExecutionEvent event) throws ExecutionException
    {
        if (App.getInstance ().getOpenedProject () != null)
        {
            // Create and open list module activation dialog
            IModelingSession sess = App.getInstance ().getOpenedProject ().getSession ();
            Shell shell = PlatformUI
                    .getWorkbench ()
                    .getActiveWorkbenchWindow ()
                    .getShell ();

            ModulesActivationDlg dialog = new ModulesActivationDlg (shell, sess);
            // Blocking makes open wait until the dialog is closed, so execute returns only after
            // the user is done with it.
            dialog.setBlockOnOpen (true);
            dialog.open ();
        }
        return null;
    }

    @Override
    public boolean isEnabled ()
    {
        // Same condition execute checks before opening the dialog.
        if ((App.getInstance ().getOpenedProject () != null))
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isHandled ()
    {
        return true;
    }

    @Override
    public void removeHandlerListener (IHandlerListener handlerListener)
    {

    }

    /**
     * show a file selection dialog and return selected file
     * 
     * @return the selected MDAC file, or null if none was selected
     */
    protected File promptUserForFile ()
    {

        final Shell parentShell = Display.getDefault ().getActiveShell ();

        // SWT.OPEN without SWT.MULTI lets the user pick only one file.
        FileDialog dialog = new FileDialog (parentShell, SWT.OPEN);

        dialog.setFilterNames (new String[] { Messages.getString ("MDAComponents") });
        dialog.setFilterExtensions (new String[] { "*.jmdac;*.mdac" });

        // Null here means the user cancelled the chooser.
        String sfilePath = dialog.open ();
        if (sfilePath != null)
        {
            try
            {
                File file = new File (sfilePath);
                // Substring match: "x.jmdac" passes only the second test. A name with neither
                // extension gives null rather than an error.
                if (file.getName ().indexOf (".mdac") != -1 || file.getName ().indexOf (
                                ".jmdac") != -1)
                {
                    return file;
                }
                else
                {
                    return null;
                }
            }
            catch (final Throwable e)
            {
                // Any failure while building or checking the file is printed and turned into a
                // null result.
                e.printStackTrace ();
                return null;
            }
        }

        return null;
    }
}
