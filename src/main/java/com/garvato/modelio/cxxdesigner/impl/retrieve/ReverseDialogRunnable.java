/*
 * Asks the user, in a question dialog that names the given path, whether to retrieve or keep the
 * item or all items, or to cancel. run stores the pressed button's index for getResult, and it
 * must run on the SWT UI thread.
 */
package com.garvato.modelio.cxxdesigner.impl.retrieve;

import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * A runnable that opens the reverse dialog box.
 * 
 */
public class ReverseDialogRunnable implements Runnable {

    /**
     * Stays 0, the Retrieve index, until run has completed.
     */
    int result = 0;
    
    String path;
    
    
    public ReverseDialogRunnable(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        Shell activeShell = Display.getDefault().getActiveShell();
        
        MessageDialog dialog = new MessageDialog(
            activeShell, CxxMessages.getString("gui.keepRetrieve.AskForReverseBoxTitle"),
            null,
            CxxMessages.getString("gui.keepRetrieve.AskForReverseBoxLabel", path), 
            MessageDialog.QUESTION,
            new String[] { 
                CxxMessages.getString("gui.keepRetrieve.RetrieveButton"),
                CxxMessages.getString("gui.keepRetrieve.RetrieveAllButton"),
                CxxMessages.getString("gui.keepRetrieve.KeepButton"),
                CxxMessages.getString("gui.keepRetrieve.KeepAllButton"),
                CxxMessages.getString("gui.keepRetrieve.Cancel"),
            }, 
            0);
        // Indices follow the array order: 0 Retrieve, 1 Retrieve all, 2 Keep, 3 Keep all, 4
        // Cancel. Closing the window gives -1.
        result = dialog.open();
    }

    public int getResult() {
        return result;
    }
}
