/*
 * Asks the user to locate an XSD file whose target namespace equals a namespace given at
 * construction, and returns the schema read from it. open builds a modal shell, runs the event
 * loop until the shell is disposed, and returns result. The "..." button opens a file dialog and
 * loads the chosen path through EMFSerialiser into tmp_result and tmp_path. OK is enabled only
 * when the loaded target namespace matches. OK copies the temporary values into result and path,
 * cancel clears both, and getResult and getFile read them afterwards.
 */
package com.garvato.modelio.xsddesigner.gui;

import com.garvato.modelio.xsddesigner.strategy.common.EMFSerialiser;
import com.garvato.modelio.xsddesigner.utils.Messages;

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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.xsd.XSDSchema;

public class XSDReversView extends Dialog  {

    /**
     * The final answer of open. Only OK sets it, and cancel clears it.
     */
    protected XSDSchema result;
    /**
     * Reported by importLinks. createContents resets it to false, and no code in this class sets
     * it true.
     */
    boolean imports_links;
    /**
     * The expected target namespace. A chosen file is accepted only when its schema's target
     * namespace equals this exact string.
     */
    private String namespace;
    protected Shell shell;
    protected Text namespaceText;
    private Text text;
    protected Text errornamespaceText;
    /**
     * Returned by getFile. OK copies it from tmp_path, and cancel sets it to null.
     */
    private File path;
    /**
     * isValideNamespace sets this for every path tried, whether or not it exists or matches. Any
     * failed try disables OK, so whenever OK can be pressed this holds the matching file.
     */
    private File tmp_path;
    /**
     * The schema read from the last existing file tried. While OK is disabled it may hold a schema
     * with a different namespace.
     */
    protected XSDSchema tmp_result;

    /**
     * Only stores the expected namespace. The widgets are built later, by open.
     */
    public XSDReversView(Shell shell, int style, String _namespace) {
        super(shell, style);
        this.namespace = _namespace;
    }

    public XSDReversView(Shell parent, String _namespace) {
        this(parent, 0, _namespace);
    }

    public XSDSchema getResult() {
        return result;
    }

    public File getFile() {
        return path;
    }

    public boolean importLinks() {
        return imports_links;
    }

    /**
     * The shell exists only after open has called createContents.
     */
    public void dispose() {
        shell.dispose();
        
    }

    /**
     * Blocks until the shell is disposed, using the parent's display, and returns the value
     * getResult gives afterwards. Each call builds a fresh shell.
     */
    public XSDSchema open() {
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch())
                display.sleep();
        }
        return result;
    }

    protected void createContents() {

        // APPLICATION_MODAL blocks input to the application's other windows while this dialog is
        // open.
        shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        shell.setLayout(new FormLayout());
        shell.setSize(607, 280);
        shell.setText("XSDDesigner");

        BannerComposite banner = new BannerComposite(shell, SWT.NONE, Messages
                .getString("VIEW_TITRE_MISSING"), Messages
                .getString("VIEW_STITRE_MISSING"));
        FormData fd_banner1 = new FormData();
        fd_banner1.bottom = new FormAttachment(0, 50);
        fd_banner1.top = new FormAttachment(0, 0);
        fd_banner1.right = new FormAttachment(100, 0);
        fd_banner1.left = new FormAttachment(0, 0);
        banner.setLayoutData(fd_banner1);

        Composite composite = new Composite(shell, SWT.NONE);
        composite.setLayout(new FormLayout());
        FormData fd_composite = new FormData();
        fd_composite.bottom = new FormAttachment(100, -64);
        fd_composite.top = new FormAttachment(0, 55);
        fd_composite.right = new FormAttachment(100, -5);
        fd_composite.left = new FormAttachment(0, 0);
        composite.setLayoutData(fd_composite);

        namespaceText = new Text(composite, SWT.BORDER);
        FormData fd_namespaceText = new FormData();
        fd_namespaceText.bottom = new FormAttachment(0, 35);
        fd_namespaceText.top = new FormAttachment(0, 15);
        fd_namespaceText.right = new FormAttachment(100, -37);
        fd_namespaceText.left = new FormAttachment(0, 10);
        namespaceText.setLayoutData(fd_namespaceText);
        namespaceText.setEnabled(true);
        // Read-only display of the expected namespace, which initNameSpace fills at the end of
        // createContents.
        namespaceText.setEditable(false);
        namespaceText.setFont(SWTResourceManager
                .getFont("Tahoma", 8, SWT.BOLD));
        namespaceText.setBackground(SWTResourceManager.getColor(255, 255, 255));

        errornamespaceText = new Text(composite, SWT.BORDER);
        FormData fd_errornamespaceText = new FormData();
        fd_errornamespaceText.bottom = new FormAttachment(0, 60);
        fd_errornamespaceText.top = new FormAttachment(0, 40);
        fd_errornamespaceText.right = new FormAttachment(100, -37);
        fd_errornamespaceText.left = new FormAttachment(0, 10);
        errornamespaceText.setLayoutData(fd_errornamespaceText);
        // Hidden until a chosen file fails the namespace check. It then shows the namespace that
        // was actually found.
        errornamespaceText.setVisible(false);
        errornamespaceText.setEditable(false);
        errornamespaceText.setForeground(SWTResourceManager.getColor(255, 0, 0));

        text = new Text(composite, SWT.BORDER);
        FormData fd_text = new FormData();
        fd_text.bottom = new FormAttachment(0, 85);
        fd_text.top = new FormAttachment(0, 65);
        fd_text.right = new FormAttachment(100, -37);
        fd_text.left = new FormAttachment(0, 136);
        text.setLayoutData(fd_text);
        // Disabled: it shows the chosen path, but only the "..." button can set it.
        text.setEnabled(false);

        final Button directorySelection = new Button(composite, SWT.NONE);
        FormData fd_directorySelection = new FormData();
        fd_directorySelection.bottom = new FormAttachment(0, 85);
        fd_directorySelection.top = new FormAttachment(0, 65);
        fd_directorySelection.right = new FormAttachment(100, -8);
        // Anchored 564 pixels from the left and 8 from the right, so its width depends on the
        // composite's width.
        fd_directorySelection.left = new FormAttachment(0, 564);
        directorySelection.setLayoutData(fd_directorySelection);
        directorySelection.setText("...");

        Label label = new Label(composite, SWT.NONE);
        label.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD));
        FormData fd_label = new FormData();
        fd_label.bottom = new FormAttachment(0, 90);
        fd_label.top = new FormAttachment(0, 70);
        fd_label.right = new FormAttachment(0, 119);
        fd_label.left = new FormAttachment(0, 10);
        label.setLayoutData(fd_label);
        label.setText(Messages.getString("VIEW_LABEL_FILEPATH"));

        final Button finishButton = new Button(shell, SWT.NONE);
        FormData fd_finishButton = new FormData();
        fd_finishButton.bottom = new FormAttachment(100, -14);
        fd_finishButton.top = new FormAttachment(100, -39);
        fd_finishButton.right = new FormAttachment(100, -104);
        fd_finishButton.left = new FormAttachment(100, -189);
        finishButton.setLayoutData(fd_finishButton);
        finishButton.setText(Messages.getString("BT_OK"));
        // Stays disabled until a file passes the namespace check.
        finishButton.setEnabled(false);

        // Reset every time the contents are built.
        imports_links = false;
        Button button = new Button(shell, SWT.NONE);
        FormData fd_button = new FormData();
        fd_button.bottom = new FormAttachment(100, -14);
        fd_button.top = new FormAttachment(100, -39);
        fd_button.right = new FormAttachment(100, -9);
        fd_button.left = new FormAttachment(100, -94);
        button.setLayoutData(fd_button);
        button.setText(Messages.getString("BT_CANCEL"));

        Label label_1 = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
        FormData fd_label_1 = new FormData();
        fd_label_1.bottom = new FormAttachment(100, -54);
        fd_label_1.right = new FormAttachment(100, 0);
        fd_label_1.top = new FormAttachment(100, -59);
        fd_label_1.left = new FormAttachment(0, 0);
        label_1.setLayoutData(fd_label_1);

        button.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Clearing both makes open and getFile return null.
                result = null;
                path = null;
                shell.close();
            }
        });
        finishButton.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // OK is enabled only after the last check passed, so these temporary values belong
                // to a file whose namespace matched.
                result = tmp_result;
                path = tmp_path;
                shell.close();
            }

        });
        directorySelection.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                FileDialog dlg = new FileDialog(shell, SWT.OPEN);
                dlg.setFilterExtensions(new String[] { "*.xsd" });
                String res = dlg.open();
                // The or short-circuits, so a cancelled dialog skips isValideNamespace and
                // tmp_result and tmp_path keep the values from the previous try.
                if (res == null || !isValideNamespace(res)) {
                    // no schema read yet when the dialog was cancelled or the file is missing
                    String found = tmp_result == null ? "" : tmp_result.getTargetNamespace();
                    // For example, with expected namespace urn:a and a file declaring urn:b, this
                    // shows "Namespace :urn:b" and OK is disabled.
                    errornamespaceText.setText("Namespace :" + found); //$NON-NLS-1$
                    errornamespaceText.setVisible(true);
                    finishButton.setEnabled(false);
                } else {
                    text.setText(res);
                    // The suffix is added only to the displayed text, and tmp_path keeps the path
                    // exactly as chosen. For example, a path ending in "order" is shown ending in
                    // "order.xsd".
                    if (!res.endsWith(".xsd")) { //$NON-NLS-1$
                        res += ".xsd"; //$NON-NLS-1$
                    }
                    text.setText(res);
                    errornamespaceText.setVisible(false);
                    finishButton.setEnabled(true);
                }
            }
        });
        // Runs last, after every widget exists, to fill the namespace field.
        initNameSpace();
    }

    private void initNameSpace() {
        // Joins the localized label with the namespace given to the constructor.
        namespaceText.setText(Messages.getString("VIEW_LABEL_NAMESPACE") + namespace);    //$NON-NLS-1$

    }

    /**
     * Reads the schema with EMFSerialiser.importEcoreXsd when the file exists. It accepts the file
     * only if the schema's target namespace is non-null and equal to the expected one. As side
     * effects, tmp_path is set for any path and tmp_result for any existing file, and the error
     * text and OK both rely on these.
     */
    private boolean isValideNamespace(String path) {
        File wsdl_file = new File(path);
        tmp_path = wsdl_file;
        if (wsdl_file.exists()) {
            tmp_result = EMFSerialiser.importEcoreXsd(wsdl_file);
            // A schema with no target namespace yields null here and is rejected.
            String targetNamespace = tmp_result.getTargetNamespace();
            if (targetNamespace != null && targetNamespace.equals(namespace))
                return true;
            else
                return false;
        } else
            return false;
    }
}
