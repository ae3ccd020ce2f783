/*
 * Asks the user where to write the .wsdl file for a named element and returns that path as a File,
 * or null when cancelled. The path field cannot be typed into. It is filled either from the folder
 * remembered in the static last_path or through a save dialog opened by the "..." button. OK stays
 * disabled while the field is empty, asks before overwriting an existing file, and closes the
 * shell so that open's event loop ends and returns result. Because last_path is static, a folder
 * chosen in one dialog is proposed by every later dialog.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.gui.SWTResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WsdlGeneratorDialog extends Dialog {

    /**
     * Used as the proposed file name, with ".wsdl" appended.
     */
    private String _elementName;
    /**
     * Shared by all instances. It stays null until a file is first picked, then holds the folder
     * of the last file chosen through the "..." button.
     */
    public static String last_path;

    public WsdlGeneratorDialog(Shell parent, int style, String elementName) {
        super(parent, style);
        _elementName = elementName;
    }

    public WsdlGeneratorDialog(Shell parent, String elementName) {
        this(parent, SWT.NONE, elementName);
    }

    /**
     * Builds new widgets on each call and blocks until the shell is disposed. It returns whatever
     * result holds at that moment.
     */
    public File open() {
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return result;
    }

    private Text text;

    /**
     * Set to null by Cancel, and to the chosen path by OK.
     */
    protected File result;

    protected Shell shell;

    protected void createContents() {
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setLayout(new FormLayout());
        shell.setSize(607, 250);
        shell.setText(Messages.getString("DIALOG_SHELL"));
        Composite banner;
        {
            banner = new BannerComposite(shell, SWT.NONE, Messages.getString("DIALOG_GENERATOR_TITRE"),
                    Messages.getString("DIALOG_GENERATOR_SSTITRE"));
            FormData bannerdata = new FormData();
            bannerdata.bottom = new FormAttachment(0, 50);
            bannerdata.top = new FormAttachment(0, 0);
            bannerdata.right = new FormAttachment(100, 0);
            bannerdata.left = new FormAttachment(0, 0);
            banner.setLayoutData(bannerdata);
        }
        Composite composite;
        {
            composite = new Composite(shell, SWT.NONE);
            composite.setLayout(new FormLayout());
            FormData compositedata = new FormData();
            compositedata.bottom = new FormAttachment(100, -64);
            compositedata.top = new FormAttachment(0, 55);
            compositedata.right = new FormAttachment(100, -5);
            compositedata.left = new FormAttachment(0, 0);
            composite.setLayoutData(compositedata);
        }
        {
            text = new Text(composite, SWT.BORDER);
            FormData textdata = new FormData();
            textdata.bottom = new FormAttachment(0, 35);
            textdata.top = new FormAttachment(0, 15);
            textdata.right = new FormAttachment(100, -37);
            textdata.left = new FormAttachment(0, 136);
            text.setLayoutData(textdata);
            // The field is disabled, so its content changes only through the prefill below or the
            // file chooser.
            text.setEnabled(false);
            // The prefill joins the parts with "/". For example, last_path "/tmp/out" and element
            // "Orders" give "/tmp/out/Orders.wsdl".
            if (last_path != null) {
                text.setText(last_path + "/" + _elementName + ".wsdl");
            }
        }
        Button button;
        {
            button = new Button(composite, SWT.NONE);
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(0, 35);
            buttondata.top = new FormAttachment(0, 15);
            buttondata.right = new FormAttachment(100, -8);
            buttondata.left = new FormAttachment(0, 564);
            button.setLayoutData(buttondata);
            button.setText("...");
        }
        {
            Label label = new Label(composite, SWT.NONE);
            label.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD));
            FormData labeldata = new FormData();
            labeldata.bottom = new FormAttachment(0, 40);
            labeldata.top = new FormAttachment(0, 20);
            labeldata.right = new FormAttachment(0, 119);
            labeldata.left = new FormAttachment(0, 10);
            label.setLayoutData(labeldata);
            label.setText("Generation Path :");
        }
        Button finishButton;
        {
            finishButton = new Button(shell, SWT.NONE);
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(100, -14);
            buttondata.top = new FormAttachment(100, -39);
            buttondata.right = new FormAttachment(100, -104);
            buttondata.left = new FormAttachment(100, -189);
            finishButton.setLayoutData(buttondata);
            finishButton.setText(Messages.getString("DIALOG_BT_OK"));
            // OK starts enabled only when the prefill above produced a path.
            finishButton.setEnabled(text.getText().length() > 0);
        }
        Button cancelButton;
        {
            cancelButton = new Button(shell, SWT.NONE);
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(100, -14);
            buttondata.top = new FormAttachment(100, -39);
            buttondata.right = new FormAttachment(100, -9);
            buttondata.left = new FormAttachment(100, -94);
            cancelButton.setLayoutData(buttondata);
            cancelButton.setText(Messages.getString("DILLOG_BT_CANCEL"));
        }
        {
            Label label = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
            FormData labeldata = new FormData();
            labeldata.bottom = new FormAttachment(100, -54);
            labeldata.right = new FormAttachment(100, 0);
            labeldata.top = new FormAttachment(100, -59);
            labeldata.left = new FormAttachment(0, 0);
            label.setLayoutData(labeldata);
        }
        // The chooser opens when the button is pressed and suggests "<element>.wsdl" in the last folder used.
        button.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // The chooser proposes "<element>.wsdl". Its filter path is last_path, which is
                // null before the first pick.
                FileDialog dialog = new FileDialog(shell, SWT.SAVE);
                dialog.setFilterExtensions(new String[] { "*.wsdl" });
                dialog.setFileName(_elementName + ".wsdl");
                dialog.setFilterPath(last_path);
                String res = dialog.open();
                // A null result means the chooser was cancelled. The field then keeps its previous
                // path, and OK's state is recomputed from it.
                if (res != null) {
                    // Appends the extension when the user left it out. For example,
                    // "/tmp/out/Orders" becomes "/tmp/out/Orders.wsdl".
                    if (!res.endsWith(".wsdl")) {
                        res += ".wsdl";
                    }
                    File f = new File(res);
                    // Remembers the chosen file's folder, which the next dialog uses for both its
                    // prefill and its chooser.
                    last_path = f.getParent();
                    text.setText(res);
                    finishButton.setEnabled(true);
                } else
                    finishButton.setEnabled(text.getText().length() > 0);
            }
        });
        cancelButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // An explicit null, so Cancel returns null from open.
                result = null;
                // Closing the shell disposes it, which ends the loop in open.
                shell.close();
            }
        });
        finishButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The path comes only from the read-only field, so it is either the prefill or a
                // chooser result.
                File f = new File(text.getText());
                // Ask before overwriting an existing file
                if (f.exists()) {
                    MessageBox messageBox = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
                    messageBox.setMessage(Messages.getString("DIALOG_FILE_MESSAGE"));
                    messageBox.setText(Messages.getString("DIALOG_FILE_TITLE"));
                    int response = messageBox.open();
                    // Answering No leaves the dialog open and result unchanged, so the user can
                    // pick another path.
                    if (response == SWT.YES) {
                        result = new File(text.getText());
                        shell.close();
                    }
                } else {
                    // The file does not exist yet, so the path is accepted without asking.
                    result = new File(text.getText());
                    shell.close();
                }
            }
        });
    }
}
