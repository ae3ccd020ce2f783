/*
 * Builds a modal SWT picker that shows model elements grouped under category roots and returns the
 * one the user confirms. The public constructor builds every widget at once. Callers then fill the
 * tree through the add methods before calling open. Each add call appends one root for its
 * category and one child per element, and each child carries its element as item data. open runs
 * its own event loop until the shell is disposed and then returns the element chosen with OK, or
 * null when nothing was chosen.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.utils.Messages;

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

public class ElementSelectionDialog extends Dialog {

    /**
     * Title and subtitle for the banner. They must be assigned before createContents runs, because
     * the banner reads them when it is built.
     */
    private String _titre;
    private String _soustitre;
    private Tree tree;
    /**
     * Stays null unless OK is pressed while a child item is selected. open returns this value.
     */
    private IModelElement _result;

    private ElementSelectionDialog(Shell parent, int style) {
        super(parent, style);
    }

    private ElementSelectionDialog(Shell parent) {
        this(parent, SWT.NONE);
    }

    /**
     * The two fields are set before createContents is called, since the banner is built from them
     * inside that call.
     */
    public ElementSelectionDialog(String titre, String soustitre) {
        // The parent is whichever shell of the default display is active when the dialog is
        // constructed.
        this(Display.getDefault().getActiveShell());
        _titre = titre;
        _soustitre = soustitre;
        createContents();
    }

    /**
     * Returns null after Cancel, after closing the window, or when no category has elements. In
     * that last case the shell is disposed without being shown. For example, two roots with zero
     * children each leave empty true, so open returns null at once.
     */
    public IModelElement open() {

        // The dialog is only shown when at least one category has elements
        boolean empty = true;
        // Only the children of each root are checked, so a category root on its own does not count
        // as content.
        for (TreeItem it : tree.getItems()) {
            if (it.getItems().length > 0) {
                empty = false;
                break;
            }
        }
        if (!empty) {
            shell.open();
            shell.layout();
            Display display = getParent().getDisplay();
            // Blocks the caller until a button or the window trim disposes the shell. When
            // readAndDispatch finds no queued event, the loop sleeps until one arrives.
            while (!shell.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        } else {
            shell.dispose();
        }
        return this._result;
    }

    /**
     * Created by createContents. It is disposed by either button or by open's empty branch.
     */
    protected Shell shell;

    /**
     * Every widget is placed with FormAttachment(percent, offset). Header: top 50 px. Main area:
     * 60 px down to 5 px above the bottom. OK button: 191 to 111 px from the right edge, so 80 px
     * wide and 30 px tall (47 − 17). The tree stops 77 px above the bottom, clear of the separator
     * and buttons.
     */
    protected void createContents() {
        shell = new Shell(getParent(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setLayout(new FormLayout());
        shell.setSize(482, 451);
        shell.setText(Messages.getString("DIALOG_SHELL"));
        Composite HeaderComposite;
        {
            HeaderComposite = new BannerComposite(shell, SWT.BORDER, _titre, _soustitre);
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
            // OK closes only when a child is selected. With nothing selected or a root selected,
            // it does nothing and the dialog stays open.
            Button button = new Button(MainComposite, SWT.NONE);
            button.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (tree.getSelection().length > 0) {
                        TreeItem item = tree.getSelection()[0];
                        // Category roots cannot be chosen, only their children
                        if (item.getParentItem() != null) {
                            // A child gets its data only from createStereotypeTreeItem, which
                            // stores an IModelElement, so this cast holds for any non-root item.
                            _result = (IModelElement) item.getData();
                            shell.dispose();
                        }
                    }
                }
            });
            FormData buttondata = new FormData();
            buttondata.bottom = new FormAttachment(100, -17);
            buttondata.right = new FormAttachment(100, -111);
            buttondata.top = new FormAttachment(100, -47);
            buttondata.left = new FormAttachment(100, -191);
            button.setLayoutData(buttondata);
            button.setText(Messages.getString("DIALOG_BT_OK"));
        }
        {
            // Cancel disposes the shell without touching _result, so open returns null.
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
            button.setText(Messages.getString("DILLOG_BT_CANCEL"));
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

        // Created without SWT.MULTI, so getSelection yields at most one item and OK reads index 0.
        tree = new Tree(MainComposite, SWT.BORDER);
        FormData treedata = new FormData();
        treedata.right = new FormAttachment(100, -5);
        treedata.bottom = new FormAttachment(100, -77);
        treedata.top = new FormAttachment(0, 5);
        treedata.left = new FormAttachment(0, 5);
        tree.setLayoutData(treedata);
    }

    /**
     * The label comes from the element name and the icon from the image service, passing null as
     * its second argument.
     */
    private void createStereotypeTreeItem(IModelElement element, TreeItem owner) {

        TreeItem item = new TreeItem(owner, SWT.NONE);
        item.setText(element.getName());
        item.setImage(Modelio.getInstance().getImageService().getStereotypedImage(element, null, false));
        item.setData(element);
    }

    /**
     * Adds a new root on every call, even for a category already added, so duplicates are not
     * merged. Call after construction and before open, since open judges emptiness from the tree
     * as it stands then.
     */
    public void addModelElementElements(IClass categorie, Vector<IModelElement> elements) {
        TreeItem wsdlRoot = new TreeItem(tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance().getImageService().getStereotypedImage(categorie, null, false));
        wsdlRoot.setData(categorie);
        for (IModelElement porttype : elements) {
            createStereotypeTreeItem(porttype, wsdlRoot);
        }
    }

    /**
     * Same as addModelElementElements, for a vector of classes.
     */
    public void addClass(IClass categorie, Vector<IClass> elements) {
        TreeItem wsdlRoot = new TreeItem(tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance().getImageService().getStereotypedImage(categorie, null, false));
        wsdlRoot.setData(categorie);
        for (IModelElement porttype : elements) {
            createStereotypeTreeItem(porttype, wsdlRoot);
        }
    }

    /**
     * Same as addModelElementElements, for an ObList of model trees. Each tree is handed to
     * createStereotypeTreeItem as an element.
     */
    public void addModelTree(IClass categorie, ObList<IModelTree> elements) {
        TreeItem wsdlRoot = new TreeItem(tree, SWT.NONE);
        wsdlRoot.setText(categorie.getName());
        wsdlRoot.setImage(Modelio.getInstance().getImageService().getStereotypedImage(categorie, null, false));
        wsdlRoot.setData(categorie);
        for (IModelTree porttype : elements) {
            createStereotypeTreeItem(porttype, wsdlRoot);
        }
    }

}
