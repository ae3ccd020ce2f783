/*
 * Placeholder handler that answers any command bound to it with an information dialog saying the
 * command is not yet implemented. It is always enabled and handled, and keeps no listeners or
 * resources.
 */
package com.garvato.modelio.app.modules.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Handler used when a command is not yet implemented
 * 
 *
 */
public class NotImplementedHandler implements IHandler
{

    @Override
    public void dispose ()
    {

    }

    @Override
    public boolean isEnabled ()
    {
        // Never disabled, so the message can appear for any command using this handler.
        return true;
    }

    @Override
    public boolean isHandled ()
    {
        return true;
    }

    @Override
    public void addHandlerListener (IHandlerListener handlerListener)
    {

    }

    @Override
    public Object execute (ExecutionEvent event) throws ExecutionException
    {
        String[] tab = {IDialogConstants.OK_LABEL };
        // The dialog has no parent shell and no title image, and shows one OK button taken from
        // tab; index 0 makes that button the default.
        MessageDialog dialog = new MessageDialog (null, "Not implemented command", null,
                "Command not yet implemented.", MessageDialog.INFORMATION, tab, 0);

        dialog.open ();

        return null;
    }

    @Override
    public void removeHandlerListener (IHandlerListener handlerListener)
    {

    }
}
