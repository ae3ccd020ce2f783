/*
 * Deploys MDA-Component archives chosen by the user into the open project's modeling session.
 * execute asks for files through promptUserForFiles. If at least one file is chosen, it builds an
 * MdacManager and MdacDeployer for the session and runs the deployment under a modal, cancelable
 * progress dialog. Deployment errors are shown in error dialogs, and execute always returns null.
 */
package com.garvato.modelio.app.modules.handlers;

import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.app.modules.ui.Messages;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.internal.app.services.App;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * 
 * Handler to deploy MDAComponent files.
 * 
 *
 */
public class DeployMdacHandler implements IHandler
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
        // prompt the user for MDA-Components files to deploy
        List<File> mdacFiles = promptUserForFiles ();
        // The session comes from the opened project, which isEnabled requires before the command
        // can run.
        IModelingSession sess = App.getInstance ().getOpenedProject ().getSession ();
        final IMdacManager mgr = new MdacManager (sess);

        // An empty list means the dialog was cancelled or no selected name passed the extension
        // check.
        if (mdacFiles.isEmpty ())
        {
            // no file to deploy, so nothing to do
            return null;
        }

        // The deployer works on the same session and manager, and the anonymous runnable below
        // captures these final locals.
        final MdacDeployer deployer = new MdacDeployer (sess, mgr);

        // create a progress dialog for deployment of MDA-Components files
        ProgressMonitorDialog dialog = new ProgressMonitorDialog (
                HandlerUtil
                        .getActiveShell (event)
                        .getShell ());
        try
        {
            // With fork set to false the runnable runs in the UI thread, so it can open a dialog
            // directly; the true flag lets the user cancel through the monitor.
            dialog.run (false, true, new IRunnableWithProgress () {

                @Override
                public void run (IProgressMonitor monitor)
                {
                    try
                    {
                        deployer.deployMdacs (mdacFiles, monitor);
                    }
                    catch (MdacException e)
                    {
                        // A MdacException is reported here and does not leave the runnable, so
                        // dialog.run then returns normally.
                        MessageDialog.openError (
                                null,
                                Messages.getMessage ("DeployMdacHandler.FailedTitle"),
                                e.getMessage ());
                    }
                }

            });
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace ();
            // Other exceptions escaping the runnable arrive here wrapped; the message is the
            // cause's toString, or "null" when there is no cause.
            MessageDialog.openError (
                    HandlerUtil.getActiveShell (event),
                    Messages.getMessage ("DeployMdacHandler.FailedTitle"),
                    String.valueOf (e.getCause ()));
        }
        catch (InterruptedException e)
        {
            // Cancellation ends here with only a printed stack trace and no dialog.
            e.printStackTrace ();
        }

        return null;
    }

    @Override
    public boolean isEnabled ()
    {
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
     * Prompt the user for MDAC files to deploy.
     * 
     * @return A list of File objects to deploy
     */
    protected List<File> promptUserForFiles ()
    {
        // Stays empty when the user cancels, so callers get an empty list rather than null.
        List<File> returnedFiles = new ArrayList<>();

        final Shell parentShell = Display.getDefault ().getActiveShell ();

        // Ask the user for MDA-component files to deploy
        FileDialog dialog = new FileDialog (parentShell, SWT.OPEN | SWT.MULTI);

        // Browsing starts in the mdastore folder under the installation directory.
        File mdastore = new File (
                Platform.getInstallLocation ().getURL ().getFile (),
                "mdastore");
        dialog.setFilterPath (mdastore.getAbsolutePath ());
        dialog.setFilterNames (new String[] { Messages.getString ("MDAComponents") });
        dialog.setFilterExtensions (new String[] { "*.jmdac;*.mdac" });

        // open returns the full path of the first selected file, or null on cancel.
        String firstFile = dialog.open ();

        // If a file is selected 
        if (firstFile != null)
        {
            // getFileNames gives bare names, so each is rebuilt against the folder of the first
            // returned path.
            String path = new File (firstFile).getParent ();
            for (final String fname : dialog.getFileNames ())
                try
                {
                    File file = new File (path, fname);

                    // Matching is by substring anywhere in the name. "x.jmdac" fails the first
                    // test because only "mdac", not ".mdac", occurs in it, and passes the second
                    // at index 1. A name such as "a.mdac.bak" also passes.
                    if (file.getName ().indexOf (".mdac") != -1 || file.getName ()
                                    .indexOf (".jmdac") != -1)
                        returnedFiles.add (file);

                }
                catch (final Throwable e)
                {
                    // A failure on one name is printed and skipped, so the remaining names are
                    // still processed.
                    e.printStackTrace ();
                }

            return returnedFiles;
        }
        else
        {
            return returnedFiles;
        }
    }
}
