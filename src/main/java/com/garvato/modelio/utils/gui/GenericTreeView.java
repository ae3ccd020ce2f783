/*
 * Modal picker that shows model elements in a tree and returns the one the user confirms. The
 * constructor builds the whole shell at once, with the currently active shell as parent, so
 * callers fill the tree with the add methods and only then call open(). open() spins the SWT event
 * loop until OK or Cancel disposes the shell, and returns the element stored by the OK handler.
 * The static runing flag is shared by every instance and keeps a second picker from opening while
 * one is already running.
 */
package com.garvato.modelio.utils.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.utils.externalisation.Messages;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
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

public class GenericTreeView extends Dialog {	
	private String _titre;
	private String _soustitre;
	/**
	 * Shared across all instances: true while some open() loop is active, so a nested or
	 * concurrent call returns null at once.
	 */
	public static boolean runing = false;
	private Tree tree;
	/**
	 * Filled only by the OK handler; stays null after Cancel or closing by the frame.
	 */
	private IModelElement _result;
	protected Shell shell;

	private GenericTreeView(Shell parent,int style) {
		super(parent,style);
	}

	private GenericTreeView(Shell parent) {
		this (parent,0);
	}
	
	public GenericTreeView(String titre, String soustitre) {
		this (Display.getDefault().getActiveShell());
		_titre = titre;
		_soustitre = soustitre;
		createContents();

	}

	/**
	 * Open the dialog.
	 * @return the result
	 */
	public IModelElement open() {
		
		// Another picker is already running its event loop, so this call returns null without
		// showing anything.
		if (runing)
			return null;
		runing = true;
		shell.open();
		shell.layout();
		Display display = getParent().getDisplay();
		// Nested event loop: blocks the caller but keeps dispatching UI events until a button
		// handler or the frame disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		runing = false;
		return _result;
	}

	/**
	 * Create contents of the dialog.
	 */
	protected void createContents() {
		shell = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
		shell.setLayout(new FormLayout());
		shell.setSize(482, 451);
		shell.setText(Messages.getString("GUI_MDAC_NAME"));

		Composite HeaderComposite = new BannerComposite(shell, SWT.BORDER, _titre, _soustitre);
		FormData formData_0 = new FormData();
		// The header banner is a fixed 50 pixel strip; the main area starts at 60, leaving a 10
		// pixel gap below it.
		formData_0.bottom = new FormAttachment(0, 50);
		formData_0.right = new FormAttachment(100, 0);
		formData_0.top = new FormAttachment(0, 0);
		formData_0.left = new FormAttachment(0, 0);
		HeaderComposite.setLayoutData(formData_0);

		Composite MainComposite = new Composite(shell, SWT.NONE);
		FormData formData_1 = new FormData();
		formData_1.bottom = new FormAttachment(100, -5);
		formData_1.top = new FormAttachment(0, 60);
		formData_1.right = new FormAttachment(100, -5);
		formData_1.left = new FormAttachment(0, 0);
		MainComposite.setLayoutData(formData_1);
		MainComposite.setLayout(new FormLayout());

		Button okButton = new Button(MainComposite, SWT.NONE);
	
		okButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				// Only items with a parent are accepted, so top-level category rows are ignored
				// and the dialog stays open; any nested row, including a category added under an
				// owner, is returned as its stored model element.
				if (tree.getSelection().length>0) {
					TreeItem item = tree.getSelection()[0];
					if (item.getParentItem()!=null) {
						_result = (IModelElement)item.getData();
						shell.dispose();
					}					
				}
			}			
		});
		FormData formData_3 = new FormData();
		// Both buttons are 30 pixels high (47 to 17 above the bottom) and 80 wide; OK spans 191 to
		// 111 from the right, leaving 20 pixels before Cancel at 91 to 11.
		formData_3.bottom = new FormAttachment(100, -17);
		formData_3.right = new FormAttachment(100, -111);
		formData_3.top = new FormAttachment(100, -47);
		formData_3.left = new FormAttachment(100, -191);
		okButton.setLayoutData(formData_3);
		okButton.setText(Messages.getString("GUI_BT_OK"));


		Button cancelButton = new Button(MainComposite, SWT.NONE);
		cancelButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				shell.dispose();
			}			
		});
		FormData formData_4 = new FormData();
		formData_4.bottom = new FormAttachment(100, -17);
		formData_4.right = new FormAttachment(100, -11);
		formData_4.top = new FormAttachment(100, -47);
		formData_4.left = new FormAttachment(100, -91);
		cancelButton.setLayoutData(formData_4);
		cancelButton.setText(Messages.getString("GUI_BT_CANCEL"));



		Label separator = new Label(MainComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		FormData formData_7 = new FormData();
		// The separator sits just above the buttons (67 to 62 from the bottom), and the tree ends
		// 10 pixels above it at 77.
		formData_7.bottom = new FormAttachment(100, -62);
		formData_7.right = new FormAttachment(100, -5);
		formData_7.top = new FormAttachment(100, -67);
		formData_7.left = new FormAttachment(0, 5);
		separator.setLayoutData(formData_7);

		tree = new Tree(MainComposite, SWT.BORDER);
		FormData formData = new FormData();
		formData.right = new FormAttachment(100, -5);
		formData.bottom = new FormAttachment(100, -77);
		formData.top = new FormAttachment(0, 5);
		formData.left = new FormAttachment(0, 5);
		tree.setLayoutData(formData);


	}
	
	/**
	 * Adds a leaf under owner whose data is the element, which the OK handler casts back when it
	 * is selected.
	 */
	private void createStereotypeTreeItem(final IModelElement element,TreeItem owner) {
		final TreeItem item = new TreeItem(owner,SWT.NONE);
		item.setText(element.getName());
		item.setImage(getImage(element));
		item.setData(element);
	}

	/**
	 * Adds a category row under owner, or as a top-level row when owner is null, and returns it so
	 * callers can nest further categories or leaves beneath it. A top-level row cannot itself be
	 * chosen with OK.
	 */
	public TreeItem addCategorie(final IModelElement categorie,TreeItem owner) {
		TreeItem wsdlRoot = null;
		if (owner!=null)
			wsdlRoot =  new TreeItem(owner,SWT.NONE);
		else
			wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		return 	wsdlRoot;
	}
	private Image getImage(IModelElement element) {
		return Modelio.getInstance().getImageService().getStereotypedImage(element , null, false);
	}
	
	/**
	 * Adds categorie as a new top-level row with one leaf per element; an empty vector leaves a
	 * row with no children.
	 */
	public void addModelElementElements(final IClass categorie,Vector<IModelElement> elements) {
		TreeItem wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelElement porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
	public void addClass(final IClass categorie,Vector<IClass> elements) {
		TreeItem wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelElement porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
	/**
	 * Same as the vector variants but takes the children from an ObList of model trees.
	 */
	public void addModelTree(final IClass categorie, ObList<IModelTree> elements) {
		TreeItem wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelTree porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
	/**
	 * Like addCategorie plus one leaf per class: the row goes under owner, or at top level when
	 * owner is null.
	 */
	public void addClass(final IModelElement categorie,Vector<IClass> elements,TreeItem owner) {
		TreeItem wsdlRoot = null;
		if (owner!=null)
			wsdlRoot =  new TreeItem(owner,SWT.NONE);
		else
			wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelElement porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
	
	public void addModelElementElements(final IModelElement categorie,Vector<IModelElement> elements,TreeItem owner) {
		TreeItem wsdlRoot = null;
		if (owner!=null)
			wsdlRoot =  new TreeItem(owner,SWT.NONE);
		else
			wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelElement porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
	public void addModelTree(final IModelElement categorie, ObList<IModelTree> elements,TreeItem owner) {
		TreeItem wsdlRoot = null;
		if (owner!=null)
			wsdlRoot =  new TreeItem(owner,SWT.NONE);
		else
			wsdlRoot = new TreeItem(tree,SWT.NONE);
		wsdlRoot.setText(categorie.getName());
		wsdlRoot.setImage(getImage(categorie));
		wsdlRoot.setData(categorie);
		for (IModelTree porttype:elements) {			
			createStereotypeTreeItem(porttype, wsdlRoot);
		}
	}
}
