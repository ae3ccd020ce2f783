/*
 * Lets the user pick any number of WSDL and XSD classes, shown under two fixed folder roots in a
 * modal SWT tree, and returns them as a vector. The public constructor only stores the two input
 * vectors and creates an empty result vector. Widgets are built inside open, so the input vectors
 * are read at that point. open builds the contents, loops on events until the shell is disposed,
 * and then returns the result vector. The vector is empty after Cancel and holds the selected
 * classes after OK.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.api.IWSDLDesignerPeerMdac;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ResourcesManager;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ImportDialog extends Dialog {

    private Tree tree;
    /**
     * Classes listed under the "WSDL" root. They are read by createContents during open, and a
     * null vector would make its for-each loop throw NullPointerException.
     */
    private Vector<IClass> _wsdls;
    /**
     * Classes listed under the "XSD" root. They are read during open, like _wsdls.
     */
    private Vector<IClass> _xsds;
    /**
     * Non-null from the public constructor onward. open returns this same instance, so a cancelled
     * dialog yields an empty vector rather than null.
     */
    private Vector<IClass> _result;

    private ImportDialog(Shell parent, int style) {
        super(parent, style);
    }

    private ImportDialog(Shell parent) {
        this(parent, SWT.NONE);
    }

    /**
     * Widgets are created here rather than in the constructor, so the tree reflects the vectors as
     * they are at this call.
     */
    public Vector<IClass> open() {
        createContents();
        shell.open();
        shell.layout();
        Display display = getParent().getDisplay();
        while (!shell.isDisposed()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return this._result;
    }

    protected Shell shell;

    protected void createContents() {
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setLayout(new FormLayout());
        shell.setSize(482, 451);
        shell.setText("WSDL Designer");
        String titre = Messages.getString("IMPORT_DIALOG_TITRE");
        String soustitre = Messages.getString("IMPORT_DIALOG_SSTITRE");
        Composite HeaderComposite;
        {
            HeaderComposite = new BannerComposite(shell, SWT.BORDER, titre, soustitre);
            FormData headerdata = new FormData();
            headerdata.bottom = new FormAttachment(0, 50);
            headerdata.right = new FormAttachment(100, 0);
            headerdata.top = new FormAttachment(0, 0);
            headerdata.left = new FormAttachment(0, 0);
            HeaderComposite.setLayoutData(headerdata);
        }
        Composite MainComposite;
        {
            MainComposite = new Composite(shell, SWT.NONE);
            FormData maindata = new FormData();
            maindata.bottom = new FormAttachment(100, -5);
            maindata.top = new FormAttachment(0, 60);
            maindata.right = new FormAttachment(100, -5);
            maindata.left = new FormAttachment(0, 0);
            MainComposite.setLayoutData(maindata);
            MainComposite.setLayout(new FormLayout());
        }
        {
            Button button = new Button(MainComposite, SWT.NONE);
            button.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // OK with nothing selected leaves the dialog open. Otherwise it collects the
                    // selection and closes, even if the selection held only folder roots. For
                    // example, selecting the "WSDL" root and one XSD class adds one entry.
                    if (tree.getSelection().length > 0) {
                        for (TreeItem item : tree.getSelection()) {
                            // Folder roots carry no data, so this check skips them.
                            if (item.getData() != null) {
                                if (item.getData() instanceof IClass) {
                                    _result.add((IClass) item.getData());
                                }
                            }
                        }
                        shell.dispose();
                    }
                }
            });
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(100, -17);
            buttondata.right = new FormAttachment(100, -111);
            buttondata.top = new FormAttachment(100, -47);
            buttondata.left = new FormAttachment(100, -191);
            button.setLayoutData(buttondata);
            button.setText("Ok");
        }
        {
            // Cancel closes without adding anything, so the returned vector stays empty.
            Button button = new Button(MainComposite, SWT.NONE);
            button.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    shell.dispose();
                }
            });
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(100, -17);
            buttondata.right = new FormAttachment(100, -11);
            buttondata.top = new FormAttachment(100, -47);
            buttondata.left = new FormAttachment(100, -91);
            button.setLayoutData(buttondata);
            button.setText("Cancel");
        }

        {
            Label label = new Label(MainComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
            FormData labeldata = new FormData();
            labeldata.bottom = new FormAttachment(100, -62);
            labeldata.right = new FormAttachment(100, -5);
            labeldata.top = new FormAttachment(100, -67);
            labeldata.left = new FormAttachment(0, 5);
            label.setLayoutData(labeldata);
        }
        // SWT.MULTI lets OK gather several classes in one go.
        tree = new Tree(MainComposite, SWT.MULTI | SWT.BORDER);
        FormData treedata = new FormData();
        treedata.right = new FormAttachment(100, -5);
        treedata.bottom = new FormAttachment(100, -77);
        treedata.top = new FormAttachment(0, 5);
        treedata.left = new FormAttachment(0, 5);
        tree.setLayoutData(treedata);

        // A new Image is made on this display and shared by both roots. SWT images hold native
        // resources that are not garbage collected, so the dispose listener frees the image
        // together with the shell.
        final Image folderImage = new Image(shell.getDisplay(), ResourcesManager.instance().getImage("Folder16.png"));
        shell.addDisposeListener(new DisposeListener() {

            @Override
            public void widgetDisposed(DisposeEvent e) {
                folderImage.dispose();
            }
        });
        // The roots get text and an icon but no data, which is how OK tells them apart from
        // classes.
        TreeItem wsdlRoot = new TreeItem(tree, SWT.NONE);
        wsdlRoot.setText("WSDL");
        wsdlRoot.setImage(folderImage);
        TreeItem xsdRoot = new TreeItem(tree, SWT.NONE);
        xsdRoot.setText("XSD");
        xsdRoot.setImage(folderImage);

        for (IClass wsdl : _wsdls) {
            createStereotypeTreeItem(wsdl, wsdlRoot);
        }

        for (IClass xsd : _xsds) {
            createStereotypeTreeItem(xsd, xsdRoot);
        }
    }

    /**
     * The icon is requested with the WSDL peer module when the class has the "wsdl" stereotype.
     * Any other class is drawn through the XSD peer module.
     */
    private void createStereotypeTreeItem(IClass element, TreeItem owner) {
        TreeItem item = new TreeItem(owner, SWT.NONE);
        item.setText(element.getName());
        Image img = null;
        if (element.isStereotyped("wsdl")) {
            img = Modelio.getInstance().getImageService()
                    .getStereotypedImage(element,
                            Modelio.getInstance().getModuleService().getPeerMdac(IWSDLDesignerPeerMdac.class), false);
        } else
            img = Modelio.getInstance().getImageService()
                    .getStereotypedImage(element,
                            Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class), false);

        item.setImage(img);
        item.setData(element);
    }

    /**
     * The given shell becomes the dialog's parent. A fresh result vector is created per instance,
     * so separate dialogs never share selections.
     */
    public ImportDialog(Vector<IClass> wsdls, Vector<IClass> xsds, Shell shell) {
        this(shell);
        _wsdls = wsdls;
        _xsds = xsds;
        _result = new Vector<IClass>();
    }

}
