/*
 * Asks the user, on the SWT UI thread, whether creating a transaction that another transaction
 * blocked should be retried. mayRetry answers true without asking when no blocking transaction is
 * recorded, and otherwise calls open, which runs the dialog synchronously and returns the user's
 * choice. The dialog closes itself after one minute if it is still showing.
 */
package com.garvato.modelio.core.transaction;

import com.garvato.modelio.core.internal.core.RC;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.plugin.Core;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Concurrent transaction error handler displaying a dialog to the user.
 */

public class RetryCreateTransactionDialog implements IConcurrentTransactionErrorHandler {

	private static boolean open(final ConcurrentTransactionException ex) {
		// A one-element array lets the anonymous Runnable hand back its result; syncExec waits for
		// run to finish, so ret[0] is set before it is read.
		final boolean[] ret = new boolean[1];
		final Display disp = Display.getDefault();
		disp.syncExec(new Runnable() {

			@Override
			public void run() {
				String dialogMessage;
				final ITransaction blocking = ex.getBlocking();
				Throwable cause = ex.getCause();
				
				if (ex.isInterrupt()) {
					dialogMessage = RC.getMessage("RetryCreateTransactionDialog.msg.InterruptedException", 
								blocking.getName(), ex.getBlockedName());
				} else if (ex.isTimeout()) {
					dialogMessage = RC.getMessage("RetryCreateTransactionDialog.msg.TimeoutException", 
							blocking.getName(), ex.getBlockedName());
				} else {
					dialogMessage = RC.getMessage("RetryCreateTransactionDialog.msg.other", 
							blocking.getName(), ex.getBlockedName(), cause.toString());
				}
				dialogMessage += RC.getMessage("RetryCreateTransactionDialog.msg.bottom", ex.getBlockedName());

				final MessageDialog dlg = new MessageDialog(
						disp.getActiveShell(),
						RC.getString("RetryCreateTransactionDialog.title"), null, dialogMessage, 
						MessageDialog.WARNING,
						new String[] { IDialogConstants.ABORT_LABEL, IDialogConstants.RETRY_LABEL}, 1);

				// Close the dialog automatically after one minute
				disp.timerExec(60000, new Runnable() {
					
					@Override
					public void run() {
						// The timer still fires after the user has answered, when the shell is
						// null or disposed, so this check makes that call do nothing.
						if (dlg.getShell() != null && ! dlg.getShell().isDisposed()) {
							Core.LOG.warning("Auto closing " + RetryCreateTransactionDialog.class.getSimpleName() + " dialog.");
							dlg.close();
						}
						
					}
				});

				// Button index 1 is Retry, so only pressing Retry yields true.
				ret[0] = dlg.open() == 1;
			}
		});

		return ret[0];
	}

	public RetryCreateTransactionDialog() {
	}

	@Override
	public boolean mayRetry(ConcurrentTransactionException ex) {
		// With no blocking transaction there is nothing to show, so a retry is allowed straight
		// away.
		if (ex.getBlocking() == null) {
			return true;
		}
		else {
			return open(ex);
		}
	}

}
