/*
 * Placeholder command handler that is always enabled and handled. When executed, it shows an
 * information dialog with a single OK button saying the command is not implemented. Listener
 * registration and disposal do nothing.
 */
package com.garvato.modelio.internal.app.impl.handlers;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;

public class NotImplementedHandler implements IHandler {
	@Override
    public void dispose() {
		// do nothing.
	}

	@Override
    public boolean isEnabled() {
		return true;
	}

	@Override
    public boolean isHandled() {
		return true;
	}

	@Override
    public void addHandlerListener(IHandlerListener handlerListener) {
		// do nothing.
	}

	@Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
		final String[] tab = { IDialogConstants.OK_LABEL };
		// No parent shell or title image is given, and button 0 (OK) is the default. The dialog's
		// result is ignored, so execute always returns null.
		final MessageDialog dialog = new MessageDialog(null, "Not implemented command", null,
                "Command not yet implemented.", MessageDialog.INFORMATION, tab, 0);
		dialog.open();
		return null;
	}

	@Override
    public void removeHandlerListener(IHandlerListener handlerListener) {
		// do nothing.
	}

}
