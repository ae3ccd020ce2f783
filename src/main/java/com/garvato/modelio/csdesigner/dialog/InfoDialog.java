/*
 * Shows the growing output of an external tool in a read-only text area of a window that neither
 * blocks the UI nor is modal. Any thread may append text to a shared buffer. addText then queues
 * work on the UI thread that either opens the window, which fills the text area with the whole
 * buffer, or appends only the part not shown yet. shown records how much of the buffer is on
 * screen, and the buffer's lock keeps the two in step. close marks the dialog disposed, so later
 * text no longer reopens it.
 */
package com.garvato.modelio.csdesigner.dialog;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A non-modal window showing the output of an external tool (compiler, make) as it comes: it
 * opens with the first text. Once closed it is disposed and a new one is needed.
 */
public class InfoDialog extends Dialog {
    private final String title;

    /**
     * Holds all output since creation; it is read back by getContent and is also the lock that
     * guards shown.
     */
    private final StringBuilder content;

    private Text text;

    /**
     * Length of content already copied to the widget, so content.substring(shown) is only the new
     * part. Example: with 120 characters shown and 150 in the buffer, the next update appends 30.
     */
    private int shown = 0;

    private boolean disposed = false;

    public InfoDialog(Shell parentShell, String content, String title) {
        super(parentShell);
        setShellStyle(SWT.CLOSE | SWT.MODELESS | SWT.BORDER | SWT.TITLE | SWT.RESIZE);
        // open() then returns at once instead of waiting for the window to close.
        setBlockOnOpen(false);
        this.content = new StringBuilder(content);
        this.title = title;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(this.title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        this.text = new Text(area, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
        GridData data = new GridData(GridData.FILL_BOTH);
        data.widthHint = 600;
        data.heightHint = 300;
        this.text.setLayoutData(data);
        // Copying the buffer and setting shown under one lock keeps text appended meanwhile from
        // being missed or shown twice.
        synchronized (this.content) {
            this.text.setText(this.content.toString());
            this.shown = this.content.length();
        }
        return area;
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.CLOSE_LABEL, true);
    }

    /**
     * Appends the text, from any thread.
     */
    public void addText(final String s) {
        synchronized (this.content) {
            this.content.append(s);
        }
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // With no shell yet and no close so far, the first text opens the window, and
                // createDialogArea shows the whole buffer, this text included.
                if (getShell() == null && !InfoDialog.this.disposed) {
                    open();
                } else if (InfoDialog.this.text != null && !InfoDialog.this.text.isDisposed()) {
                    synchronized (InfoDialog.this.content) {
                        InfoDialog.this.text.append(InfoDialog.this.content.substring(InfoDialog.this.shown));
                        InfoDialog.this.shown = InfoDialog.this.content.length();
                    }
                }
            }
        });
    }

    @Override
    public boolean close() {
        // Set before super.close, so runnables still queued see it and do not reopen the window.
        this.disposed = true;
        return super.close();
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    public String getContent() {
        synchronized (this.content) {
            return this.content.toString();
        }
    }
}
