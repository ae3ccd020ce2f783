/*
 * A resizable dialog that keeps accumulating text: text passed in before the widgets exist is
 * buffered and copied in when the dialog area is built, and after that it is appended to the
 * control directly.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.info;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A non modal dialog showing the output of an external program as it comes.
 */
public class InfoDialog extends Dialog {
    private String title;

    private Text text;

    /**
     * Text added before the dialog area exists, shown when it is created.
     */
    private StringBuilder pending = new StringBuilder();

    public InfoDialog(Shell parentShell, String title) {
        super(parentShell);
        this.title = title;
        // Clearing APPLICATION_MODAL and adding MODELESS keeps the rest of the workbench usable;
        // with blocking off, open returns at once so the caller can keep feeding text.
        setShellStyle((getShellStyle() & ~SWT.APPLICATION_MODAL) | SWT.RESIZE | SWT.MODELESS);
        setBlockOnOpen(false);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setText(this.title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        this.text = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.widthHint = 600;
        data.heightHint = 300;
        this.text.setLayoutData(data);
        // Flushes whatever addText buffered before the dialog was opened.
        this.text.setText(this.pending.toString());
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // The only button is OK, which closes the dialog.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    public void addText(String value) {
        // Once the dialog is closed the control is disposed and further text goes back into the
        // buffer; as with any SWT widget, append must run on the UI thread.
        if (this.text != null && !this.text.isDisposed()) {
            this.text.append(value);
        } else {
            this.pending.append(value);
        }
    }
}
