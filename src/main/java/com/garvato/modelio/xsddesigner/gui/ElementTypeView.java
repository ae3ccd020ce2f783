/*
 * A modal SWT dialog shows a two-level tree and returns the model element the user picks from it.
 * Each top-level item is a category (a package or schema), and its children are the selectable
 * elements, each labelled with its name and a stereotype icon from the XSD designer peer module.
 * The public constructor builds all widgets at once, so the add methods can fill the tree before
 * open is called. open then runs a local event loop until the shell is disposed and returns the
 * stored choice. Only a child item can be chosen; OK with a category or nothing selected leaves
 * the dialog open.
 */
package com.garvato.modelio.xsddesigner.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;
import com.garvato.modelio.xsddesigner.utils.Messages;

import java.util.Vector;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ElementTypeView extends Dialog {

    private String _titre;
    private String _soustitre;
    private Tree tree;
    /**
     * Stays null unless OK is pressed with a child item selected, so cancelling or closing the
     * window yields null.
     */
    private IModelElement _result;
    protected Shell shell;

    private ElementTypeView(Shell parent, int style) {
        super(parent, style);
    }

    private ElementTypeView(Shell parent) {
        this(parent, 0);
    }

    public ElementTypeView(String titre, String soustitre) {
        // The dialog is parented to whatever shell is active when it is built.
        this(Display.getDefault().getActiveShell());

        this._titre = titre;
        this._soustitre = soustitre;

        // Widgets are created here rather than in open, because the add methods need the tree to
        // exist before the dialog is shown.
        this.createContents();
    }

    /**
     * Blocks until the shell is disposed by OK, Cancel or closing the window, dispatching events
     * meanwhile, then returns the chosen element.
     */
    public IModelElement open() {
        this.shell.open();
        this.shell.layout();
        Display display = this.getParent().getDisplay();
        while (!this.shell.isDisposed()) {
            // The thread sleeps only when no event is waiting, so the loop does not spin while the
            // dialog is idle.
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        return this._result;
    }

    protected void createContents() {
        // APPLICATION_MODAL blocks input to the other windows of the application while the dialog
        // is open.
        this.shell = new Shell(this.getParent(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
        this.shell.setLayout(new FormLayout());
        this.shell.setSize(482, 451);
        this.shell.setText(Messages.getString("MDACNAME"));

        Composite HeaderComposite = new BannerComposite(this.shell, SWT.BORDER, this._titre, this._soustitre);
        final FormData formData = new FormData();
        // The banner spans the full width from the top edge down to 50 pixels, because each
        // attachment is 0% or 100% of the shell plus a fixed offset.
        formData.bottom = new FormAttachment(0, 50);
        formData.right = new FormAttachment(100, 0);
        formData.top = new FormAttachment(0, 0);
        formData.left = new FormAttachment(0, 0);
        HeaderComposite.setLayoutData(formData);

        Composite MainComposite = new Composite(this.shell, SWT.NONE);
        final FormData formData_1 = new FormData();
        // The main area starts 60 pixels from the top, leaving a 10-pixel gap below the banner,
        // and stops 5 pixels short of the bottom and right edges.
        formData_1.bottom = new FormAttachment(100, -5);
        formData_1.top = new FormAttachment(0, 60);
        formData_1.right = new FormAttachment(100, -5);
        formData_1.left = new FormAttachment(0, 0);
        MainComposite.setLayoutData(formData_1);
        MainComposite.setLayout(new FormLayout());

        Button okButton = new Button(MainComposite, SWT.NONE);
        okButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // A selected item without a parent is a category row, so it is ignored and the
                // dialog stays open.
                if (ElementTypeView.this.tree.getSelection().length > 0) {
                    TreeItem item = ElementTypeView.this.tree.getSelection()[0];
                    if (item.getParentItem() != null) {
                        ElementTypeView.this._result = (IModelElement) item.getData();
                        ElementTypeView.this.shell.dispose();
                    }
                }
            }
        });
        final FormData formData_2 = new FormData();
        formData_2.bottom = new FormAttachment(100, -17);
        formData_2.right = new FormAttachment(100, -111);
        formData_2.top = new FormAttachment(100, -47);
        // The OK button runs from 191 to 111 pixels left of the right edge, making it 80 wide. Its
        // top and bottom offsets of -47 and -17 make it 30 high, sitting 17 pixels above the
        // bottom.
        formData_2.left = new FormAttachment(100, -191);
        okButton.setLayoutData(formData_2);
        okButton.setText(Messages.getString("BT_OK"));

        Button cancelButton = new Button(MainComposite, SWT.NONE);
        cancelButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Disposing without setting the result makes open return null.
                ElementTypeView.this.shell.dispose();
            }
        });
        final FormData formData_3 = new FormData();
        formData_3.bottom = new FormAttachment(100, -17);
        formData_3.right = new FormAttachment(100, -11);
        formData_3.top = new FormAttachment(100, -47);
        // Cancel takes offsets -91 to -11, also 80 wide, leaving a 20-pixel gap after OK, which
        // ends at -111.
        formData_3.left = new FormAttachment(100, -91);
        cancelButton.setLayoutData(formData_3);
        cancelButton.setText(Messages.getString("BT_CANCEL"));

        Label separator = new Label(MainComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
        final FormData formData_5 = new FormData();
        formData_5.bottom = new FormAttachment(100, -62);
        formData_5.right = new FormAttachment(100, -5);
        // The separator is a 5-pixel strip from 67 to 62 above the bottom, just above the buttons,
        // whose tops are at -47.
        formData_5.top = new FormAttachment(100, -67);
        formData_5.left = new FormAttachment(0, 5);
        separator.setLayoutData(formData_5);

        this.tree = new Tree(MainComposite, SWT.BORDER);
        final FormData formData_4 = new FormData();
        formData_4.right = new FormAttachment(100, -5);
        // The tree fills the area from 5 pixels below the top down to 77 pixels above the bottom,
        // 10 above the separator.
        formData_4.bottom = new FormAttachment(100, -77);
        formData_4.top = new FormAttachment(0, 5);
        formData_4.left = new FormAttachment(0, 5);
        this.tree.setLayoutData(formData_4);

    }

    /**
     * Adds one selectable child under a category row. Storing the element as item data is what
     * lets the OK handler return it.
     */
    private void createStereotypeTreeItem(IModelElement element, TreeItem owner) {
        TreeItem item = new TreeItem(owner, SWT.NONE);
        item.setText(element.getName());
        item.setImage(Modelio.getInstance()
                             .getImageService()
                             .getStereotypedImage(element,
                                                  Modelio.getInstance()
                                                         .getModuleService()
                                                         .getPeerMdac(IXSDDesignerPeerMdac.class),
                                                  true));
        item.setData(element);
    }

    /**
     * Adds a category row for the given class, followed by one child per element in list order.
     * The category is also stored as row data but can never be returned, because OK rejects
     * top-level rows.
     */
    public void addModelElementElements(IClass categorie, Vector<IModelElement> elements) {
        TreeItem wsdlRoot = new TreeItem(this.tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance()
                                 .getImageService()
                                 .getStereotypedImage(categorie,
                                                      Modelio.getInstance()
                                                             .getModuleService()
                                                             .getPeerMdac(IXSDDesignerPeerMdac.class),
                                                      true));

        wsdlRoot.setData(categorie);

        for (IModelElement porttype : elements) {
            this.createStereotypeTreeItem(porttype, wsdlRoot);
        }

    }

    /**
     * Builds the same category-and-children structure as addModelElementElements, but takes a
     * vector of classes.
     */
    public void addClass(IClass categorie, Vector<IClass> elements) {
        TreeItem wsdlRoot = new TreeItem(this.tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance()
                                 .getImageService()
                                 .getStereotypedImage(categorie,
                                                      Modelio.getInstance()
                                                             .getModuleService()
                                                             .getPeerMdac(IXSDDesignerPeerMdac.class),
                                                      true));
        wsdlRoot.setData(categorie);

        for (IModelElement porttype : elements) {
            this.createStereotypeTreeItem(porttype, wsdlRoot);
        }

    }

    /**
     * Builds the same structure from an ObList of model trees; ElementTypeProvider uses it to show
     * each type package's owned elements.
     */
    public void addModelTree(IClass categorie, ObList<IModelTree> elements) {
        TreeItem wsdlRoot = new TreeItem(this.tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance()
                                 .getImageService()
                                 .getStereotypedImage(categorie,
                                                      Modelio.getInstance()
                                                             .getModuleService()
                                                             .getPeerMdac(IXSDDesignerPeerMdac.class),
                                                      true));

        wsdlRoot.setData(categorie);
        for (IModelTree porttype : elements) {
            this.createStereotypeTreeItem(porttype, wsdlRoot);
        }
    }

}
