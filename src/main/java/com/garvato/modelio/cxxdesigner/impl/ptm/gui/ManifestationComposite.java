/*
 * Shows the elements manifested by the project in a tree whose input is the model's project
 * content, and lets the user edit that list with delete, up and down buttons and by drag and drop.
 * The constructor builds the widgets, loads the model, wires the listeners and installs the drop
 * target, in that order, because each step uses widgets made before it. All button and tree
 * selection events go through handleEvent, which edits the shared PTMModel, refreshes the tree and
 * then notifies every registered listener.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.ui.dnd.EditorDropListener;
import com.garvato.modelio.api.ui.dnd.IEditorDropClient;
import com.garvato.modelio.api.ui.dnd.LinuxDropTarget;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.ManifestationContentProvider;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ModelTreeLabelProvider;

import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.PluginTransfer;

public class ManifestationComposite extends CompletableComposite implements
		IEditorDropClient, Listener {

	/**
	 * Edited in place; each change is followed by updateAllRegistered so that registered listeners
	 * such as the edition dialog can react.
	 */
	protected PTMModel model;

	private EditorDropListener dropListener;

	private TreeViewer treeViewer;

	/**
	 * Kept as a field, like the up and down buttons, because handleEvent finds the event source by
	 * comparing event.widget to it and toggles its enabled state.
	 */
	private ToolItem deleteButton;

	private ToolItem downButton;

	private ToolItem upButton;

	/**
	 * Create the composite.
	 * 
	 * @param parent
	 * @param model
	 */
	public ManifestationComposite(Composite parent, PTMModel model) {
		super(parent, SWT.NONE);
		this.model = model;
		createContent();
	}

	public void createContent() {

		// --- Creation of graphical components ----

		// Main container with a FormLayout
		Composite manifestationComposite = this;
		manifestationComposite.setLayout(new FormLayout());
		{
			Group modelElementsIncludedGroup = new Group(manifestationComposite,
					SWT.NONE);
			modelElementsIncludedGroup.setLayout(new FormLayout());
			{
				FormData fd_modelElementsIncludedGroup = new FormData();
				fd_modelElementsIncludedGroup.bottom = new FormAttachment(100, -5);
				fd_modelElementsIncludedGroup.right = new FormAttachment(100, -5);
				fd_modelElementsIncludedGroup.top = new FormAttachment(0, 5);
				fd_modelElementsIncludedGroup.left = new FormAttachment(0, 5);
				modelElementsIncludedGroup
						.setLayoutData(fd_modelElementsIncludedGroup);
			}

			// Created without SWT.MULTI, so at most one element is selected and getFirstElement in
			// handleEvent covers the whole selection.
			Tree tree = new Tree(modelElementsIncludedGroup, SWT.BORDER);
			treeViewer = new TreeViewer(tree);
			treeViewer.setContentProvider(new ManifestationContentProvider());
			treeViewer.setLabelProvider(new ModelTreeLabelProvider());
			{
				FormData fd_tree = new FormData();
				fd_tree.right = new FormAttachment(100, -5);
				fd_tree.left = new FormAttachment(0, 5);
				fd_tree.bottom = new FormAttachment(100, -5);
				tree.setLayoutData(fd_tree);
			}

			// Toolbar
			ToolBar toolBar = new ToolBar(modelElementsIncludedGroup, SWT.NONE);
			{
				FormData fd_toolBar = new FormData();
				fd_toolBar.right = new FormAttachment(100, -5);
				fd_toolBar.top = new FormAttachment(0, 5);
				fd_toolBar.left = new FormAttachment(0, 5);
				toolBar.setLayoutData(fd_toolBar);
			}
			// attach tree viewer
			{
				FormData fd_tree = (FormData) tree.getLayoutData();
				// Places the tree 5 pixels below the toolbar; this must come after the toolbar is
				// created because the attachment refers to it.
				fd_tree.top = new FormAttachment(toolBar, 5);
			}

			// drop button
			ToolItem dropButton = new ToolItem(toolBar, SWT.NONE);
			dropButton.setImage(ImageManager.getInstance().getIcon("drop"));
			dropButton.setDisabledImage(ImageManager.getInstance()
					.getIcon("drop"));
			// The drop button gets no listener and stays disabled; giving it the normal icon as
			// its disabled image keeps it from being drawn greyed out.
			dropButton.setEnabled(false);
			// delete button
			deleteButton = new ToolItem(toolBar, SWT.NONE);
			deleteButton.setImage(ImageManager.getInstance().getIcon("delete"));
			// up button
			upButton = new ToolItem(toolBar, SWT.PUSH);
			upButton.setImage(ImageManager.getInstance().getIcon("up"));
			// down button
			downButton = new ToolItem(toolBar, SWT.PUSH);
			downButton.setImage(ImageManager.getInstance().getIcon("down"));

		}

		// Loading data needs the tree viewer, and the listeners and drop target need the buttons
		// and tree, so these calls must follow widget creation.
		getDataFromModel();
		addListeners();
		initDropTarget();
	}

	@Override
	public void handleEvent(Event event) {
		TreeSelection selection = (TreeSelection) treeViewer.getSelection();
		if (event.widget == deleteButton) {
		// --- Delete button ---
			if (!selection.isEmpty()) {
				model.remove(selection.getFirstElement());
				treeViewer.refresh();
			}
		} else if (event.widget == upButton) {
		// --- Up button ---
			if (!selection.isEmpty()) {
				// Reorders within the list returned by getProjectContent, which is also the tree's
				// input, so the refresh shows the new order.
				model.moveElementUp(selection.getFirstElement(),
						model.getProjectContent());
				treeViewer.refresh();
			}
		} else if (event.widget == downButton) {
		// --- Down button ---
			if (!selection.isEmpty()) {
				model.moveElementDown(selection.getFirstElement(),
						model.getProjectContent());
				treeViewer.refresh();
			}
		} else if (event.widget == treeViewer.getTree()) {
			// --- TreeViewer ---
			if (!selection.isEmpty()) {
				// The buttons are enabled only when the selected node is itself in the project
				// content, and disabled for any other node; an empty selection leaves them as they
				// were.
				if (model.existsInProjectContent(selection.getFirstElement())) {
					deleteButton.setEnabled(true);
					upButton.setEnabled(true);
					downButton.setEnabled(true);
				} else {
					deleteButton.setEnabled(false);
					upButton.setEnabled(false);
					downButton.setEnabled(false);
				}
			}
		}
		// Runs for every event, even when nothing changed, so the dialog's update() re-checks its
		// OK button each time.
		model.updateAllRegistered();
	}

	@Override
	public boolean isPageComplete() {

		// This page has no required input, so it never blocks the dialog's OK button.
		return true;
	}

	private void addListeners() {
		deleteButton.addListener(SWT.Selection, this);
		upButton.addListener(SWT.Selection, this);
		downButton.addListener(SWT.Selection, this);
		treeViewer.getTree().addListener(SWT.Selection, this);
	}

	@Override
	public void getDataFromModel() {
		treeViewer.setInput(model.getProjectContent());
		// Without a target the composite is enabled, otherwise it follows the
		// target's modifiable status
		IArtifact target = model.getTarget();
		if (target != null) {
			// A target whose status is not modifiable disables the whole page, tree and buttons
			// included, so its manifestations cannot be edited.
			this.setEnabled(target.getElementStatus().isModifiable());
		} else {
			this.setEnabled(true);
		}
	}

	/*
	 * Initialize drop support.
	 */
	private void initDropTarget() {
		dropListener = new EditorDropListener(this);
		int operations = DND.DROP_MOVE;
		Transfer[] transfers = new Transfer[] {
				ModelElementTransfer.getInstance(),
				PluginTransfer.getInstance() };
		// On Linux a LinuxDropTarget is created on this composite and the listener is registered
		// together with the tree; elsewhere a plain SWT DropTarget sits directly on the tree. Both
		// allow only DROP_MOVE with the same two transfer types.
		if (System.getProperty("os.name").equals("Linux")) {
			LinuxDropTarget dropTarget = new LinuxDropTarget(
					this, operations);
			dropTarget.addDropListener(treeViewer.getTree(), dropListener);
			dropTarget.setTransfer(transfers);
		} else {
			DropTarget dropTarget = new DropTarget(treeViewer.getTree(),
					operations);
			dropTarget.addDropListener(dropListener);
			dropTarget.setTransfer(transfers);
		}
	}

	@Override
	public boolean acceptDroppedElements(IElement[] dropedElements) {

		// One bad element rejects the whole drop: one that is not an IModelElement, is already in
		// the project content, or is the target artifact itself. An empty array passes and adds
		// nothing.
		for (IElement dropedElement : dropedElements) {
			if (!(dropedElement instanceof IModelElement)
					|| model.existsInProjectContent(dropedElement)
					|| dropedElement.equals(model.getTarget())) {
				
				return false;
			}
		}
		return true;
	}

	@Override
	public void setDroppedElements(IElement[] dropedElements) {
		for (IElement dropedElement : dropedElements) {
			// The cast relies on every element being an IModelElement, the first condition checked
			// in acceptDroppedElements.
			model.addElementInProject((IModelElement) dropedElement);
		}
		treeViewer.refresh();
	}

}
