/*
 * Shows the project's model component archives in a checkbox table so the user can choose which to
 * delete, then reports the chosen artifacts in removal order. The constructor gathers one adapter
 * per archive, createContentArea builds the table and a read-only description pane, and two inner
 * listeners react to selection and checking. Checking a row also flags the listed archives that
 * import it, recursively, unchecking clears the archives it imports, and refresh copies the
 * adapters' flags back into the checkboxes. The adapter list is the shared state: the viewer
 * input, the listeners and getModelComponentsToRemove all work on the same adapter objects.
 */
package com.garvato.modelio.ramcs.remove.gui;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.ramcs.ui.Messages;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class DeleteModelComponentDialog extends ModelioDialog {

	protected Composite composite = null;
	protected CheckboxTableViewer viewer = null;
	Text modelComponentDescriptionText = null;
	protected IModelingSession modelingSession = null;
	/**
	 * Filled once in the constructor; its adapter objects are the table rows and carry the delete
	 * flags.
	 */
	private List<DeleteModelComponentAdapter> modelComponentAdapters = null;
	protected ScrolledComposite scrolledComposite = null;

	@Override
	public Control createContentArea(Composite parent) {
		this.composite = new Composite(parent, SWT.NONE);
		this.composite.setFont(parent.getFont());

		// create layout for composite
		FormLayout compositeLayout = new FormLayout();
		compositeLayout.marginWidth = 3;
		compositeLayout.marginHeight = 3;
		composite.setLayout(compositeLayout);

		GridData data = new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		composite.setLayoutData(data);

		// These are message keys: they are translated for the column headers and also passed
		// untranslated as the viewer's column properties.
		String[] columnNames = new String[] { "DeleteModelComponentDialog.Name",
				"DeleteModelComponentDialog.Version",
				"DeleteModelComponentDialog.Dependencies"};

		// Each row gets a checkbox whose state is driven from the adapters' flags in refresh.
		viewer = CheckboxTableViewer.newCheckList(composite, SWT.MULTI | SWT.CHECK | SWT.FULL_SELECTION | SWT.BORDER);
		viewer.getTable().setHeaderVisible(true);
		GridData tableData = new GridData();
		tableData.horizontalAlignment = SWT.FILL;
		tableData.verticalAlignment = SWT.FILL;
		tableData.grabExcessHorizontalSpace = true;
		tableData.grabExcessVerticalSpace = true;
		viewer.getTable().setLayoutData(tableData);

		// columns
		for (int i = 0; i < columnNames.length; i++) {
			TableColumn c;
			if (i == 0) {
				c = new TableColumn(viewer.getTable(), SWT.LEFT, 0);
				c.setWidth(150);
			} else if (i == 1) {
				c = new TableColumn(viewer.getTable(), SWT.LEFT, 1);
				c.setWidth(100);
			} else {
				c = new TableColumn(viewer.getTable(), SWT.LEFT, 2);
				c.setWidth(350);
			}

			c.setText(Messages.getString(columnNames[i]));
		}

		viewer.addSelectionChangedListener(new ModuleSelectionListener(this));
		viewer.addCheckStateListener(new CheckStateListener(this));

		viewer.setColumnProperties(columnNames);

		DeleteModelComponentDataProvider dataProvider = new DeleteModelComponentDataProvider();
		viewer.setLabelProvider(dataProvider);
		viewer.setContentProvider(dataProvider);		
		// The provider copies this list into an array at this point, so the list must already be
		// filled, which the constructor does.
		viewer.setInput(modelComponentAdapters);

		FormData fd_viewerComposite = new FormData();
		fd_viewerComposite.left = new FormAttachment(0, 0);
		fd_viewerComposite.right = new FormAttachment(100, 0);
		fd_viewerComposite.top = new FormAttachment(0, 0);
		// The table fills the area except the bottom 85 pixels, which the description pane below
		// takes.
		fd_viewerComposite.bottom = new FormAttachment(100,-85);
		viewer.getTable().setLayoutData(fd_viewerComposite);

		scrolledComposite = new ScrolledComposite(composite, SWT.V_SCROLL);
		GridLayout gl_scrolledComposite = new GridLayout(1, false);
		scrolledComposite.setLayout(gl_scrolledComposite);

		modelComponentDescriptionText = new Text(scrolledComposite, SWT.WRAP);
		modelComponentDescriptionText.setEditable(false);
		modelComponentDescriptionText.setForeground(UIColor.LABEL_TIP_FG);
		GridData fd_modelComponentDescriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
		modelComponentDescriptionText.setLayoutData(fd_modelComponentDescriptionText);
		scrolledComposite.setContent(modelComponentDescriptionText);
		// Initial minimum size from the still-empty text; setModelComponentDescription recomputes
		// it whenever the text changes.
		Point point = modelComponentDescriptionText.computeSize(-1, -1);
		scrolledComposite.setMinSize(point);
		scrolledComposite.setExpandVertical(true);
		scrolledComposite.setExpandHorizontal(true);

		FormData fd_scrolledComposite = new FormData();
		fd_scrolledComposite.left = new FormAttachment(0,3);
		fd_scrolledComposite.right = new FormAttachment(100,-3);
		// Attached 5 pixels below the table so the pane follows the table's bottom edge as the
		// dialog resizes.
		fd_scrolledComposite.top = new FormAttachment(viewer.getTable(), 5);
		fd_scrolledComposite.bottom = new FormAttachment(100,-3);
		scrolledComposite.setLayoutData(fd_scrolledComposite);	

		// Syncs the checkboxes with the adapters' initial flags, which are all false after
		// construction.
		this.refresh();
		
		return this.composite;

	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// OK is labelled as Delete and made the default button.
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("DeleteModelComponentDialog.Delete"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	public void init() {

		getShell().setText(Messages.getString("DeleteModelComponentDialog.Title"));
		setTitle(Messages.getString("DeleteModelComponentDialog.Title"));
		setMessage(Messages.getString("DeleteModelComponentDialog.Message"));
		// The 600-pixel minimum width matches the total column width, 150 + 100 + 350.
		getShell().setMinimumSize(600, 300);
	}

	/**
	 * Walks the root package's components stereotyped ModelComponent and adds an adapter for each
	 * ModelComponentArchive artifact they own, plus those owned by their sub-components
	 * stereotyped JMDAComponent; deeper nesting is not searched. Each adapter reads its name,
	 * version and description here, once.
	 */
	public DeleteModelComponentDialog(Shell parentShell, IModelingSession modelingSession) {
		super(parentShell);

		this.modelingSession = modelingSession;
		IPackage rootPackage = modelingSession.getModel().getProject().getModel();
		modelComponentAdapters = new ArrayList<DeleteModelComponentAdapter>();
		ObList<IComponent> components = rootPackage .getOwnedElement(IComponent.class);
		for(Iterator iterator = components.iterator(); iterator.hasNext();) {
			
			IModelTree component = (IModelTree)iterator.next();
			if (component instanceof IComponent) {
				if (component.isStereotyped("ModelComponent")) {
					
					ObList<IArtifact> artifacts = component.getOwnedElement(IArtifact.class);
					for (IArtifact artifact : artifacts) {
						if (artifact.isStereotyped("ModelComponentArchive")) {
							modelComponentAdapters.add(new DeleteModelComponentAdapter(artifact));
						}
					}

					ObList<IComponent> moduleComponents = component.getOwnedElement(IComponent.class);
					for(Iterator iterator2 = moduleComponents.iterator(); iterator2.hasNext();) {
						IModelTree moduleComponent = (IModelTree)iterator2.next();

						if (moduleComponent instanceof IComponent) {
							if (moduleComponent.isStereotyped("JMDAComponent")) {

								ObList<IArtifact> moduleArtifacts = moduleComponent.getOwnedElement(IArtifact.class);
								for (IArtifact moduleArtifact : moduleArtifacts) {
									if (moduleArtifact.isStereotyped("ModelComponentArchive")) {
										modelComponentAdapters.add(new DeleteModelComponentAdapter(moduleArtifact));
									}
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Pushes every adapter's flag into its checkbox and then refreshes the labels; this is needed
	 * after a check event because the listener changes flags of other rows that the table does not
	 * otherwise learn about.
	 */
	private void refresh() {
		
		for (int i = 0; i < modelComponentAdapters.size(); i++) {
			DeleteModelComponentAdapter adapter = modelComponentAdapters.get(i);
			viewer.setChecked(adapter, adapter.isToDelete());
		}
		viewer.refresh();
		
	}
	
	/**
	 * Measures the text at the current width of its scrolled parent so wrapped lines give the real
	 * height; using that as the minimum size lets the vertical scroll bar appear when the
	 * description is taller than the pane.
	 */
	public void setModelComponentDescription(String description) {
		
		modelComponentDescriptionText.setText(description);
		Point point = modelComponentDescriptionText.computeSize(modelComponentDescriptionText.getParent().getSize().x,-1, true);
		scrolledComposite.setMinSize(point);

	}
	
	@Override
	public boolean close() {
		return super.close();
	}

	public Composite getComposite() {
		return composite;
	}

	public CheckboxTableViewer getViewer() {
		return viewer;
	}

	public Text getModuleDescriptionLabel() {
		return modelComponentDescriptionText;
	}

	public IModelingSession getModelingSession() {
		return modelingSession;
	}

	public List<DeleteModelComponentAdapter> getModuleAdapters() {
		return modelComponentAdapters;
	}
	
	/**
	 * Shows the description of a single selected row and clears the pane when the selection is
	 * empty or holds several rows.
	 */
	private class ModuleSelectionListener implements ISelectionChangedListener {
		
		private DeleteModelComponentDialog dialog = null;
		
		public ModuleSelectionListener(DeleteModelComponentDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			
			ISelection selection = event.getSelection();
			if (selection instanceof IStructuredSelection) {
				
				IStructuredSelection structuredSelection = (IStructuredSelection)selection;
				if (structuredSelection.size() == 1) {
					
					Object obj = structuredSelection.getFirstElement();
					if (obj instanceof DeleteModelComponentAdapter) {
						DeleteModelComponentAdapter adapter = (DeleteModelComponentAdapter)obj;
						dialog.setModelComponentDescription(adapter.getModelComponentDescription());
					}
				}
				else {
					dialog.setModelComponentDescription("");
				}
			}
		}
		
		public DeleteModelComponentDialog getDialog() {
			return this.dialog;
		}
		
	}
	
	private class CheckStateListener implements ICheckStateListener {
		
		private DeleteModelComponentDialog dialog = null;
		
		public CheckStateListener(DeleteModelComponentDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void checkStateChanged(CheckStateChangedEvent event) {
			DeleteModelComponentAdapter adapter = (DeleteModelComponentAdapter)event.getElement();
			boolean checked = event.getChecked();
			adapter.setToDelete(checked);
			if (checked) {
				checkDependentModelComponents(adapter.getModelComponent());
			}
			else {
				uncheckRequiredModelComponents(adapter.getModelComponent());
			}
			dialog.refresh();
		}

		public DeleteModelComponentDialog getDialog() {
			return this.dialog;
		}
		
		/**
		 * Recursively clears the flag on each listed archive this one imports, and on what those
		 * import in turn; archives missing from the adapter list are skipped and their imports not
		 * followed.
		 */
		private void uncheckRequiredModelComponents(IArtifact modelComponent) {
			ObList<IElementImport> elementImports = modelComponent.getOwnedImport();

			for (IElementImport elementImport : elementImports) {
				INameSpace ns = elementImport.getImportedElement();
				if (ns instanceof IArtifact) {
					IArtifact artifact = (IArtifact)ns;
					if (artifact.isStereotyped("ModelComponentArchive")) {
						DeleteModelComponentAdapter adapter = getModelComponentAdapter(artifact);
						if (adapter != null) {
							adapter.setToDelete(false);
							uncheckRequiredModelComponents(adapter.getModelComponent());
						}
					}
				}
			}
		}
		
		/**
		 * Walks the reverse direction: getImporting gives the imports pointing at this artifact,
		 * and each importing ModelComponentArchive found in the list is flagged and its own
		 * importers are visited. Example: if A imports B and B imports C, checking C flags B and
		 * then A.
		 */
		private void checkDependentModelComponents(IArtifact modelComponent) {
			ObList<IElementImport> elementImports = modelComponent.getImporting();
			for(IElementImport elementImport : elementImports) {
				INameSpace ns = elementImport.getImportingNameSpace();
				if (ns instanceof IArtifact) {
					IArtifact artifact = (IArtifact)ns;
					if (artifact.isStereotyped("ModelComponentArchive")) {
						DeleteModelComponentAdapter adapter = getModelComponentAdapter(artifact);
						if (adapter != null) {
							adapter.setToDelete(true);
							checkDependentModelComponents(adapter.getModelComponent());
						}
					}
					
				}
			}
		}
		
		/**
		 * Matches by name, not identity, and returns the first adapter with that name, or null
		 * when the artifact is not listed.
		 */
		private DeleteModelComponentAdapter getModelComponentAdapter(IArtifact artifact) {
			for (DeleteModelComponentAdapter adapter : modelComponentAdapters) {
				if (adapter.getModelComponentName().equals(artifact.getName())) {
					return adapter;
				}
			}
			return null;
		}

		
	}
	
	/**
	 * Collects flagged adapters in list order, sorts them with the adapter's compareTo, which puts
	 * a component before one it transitively requires when the two are compared, and returns their
	 * artifacts; the result is empty when nothing is checked.
	 */
	public List<IArtifact> getModelComponentsToRemove() {
		
		List<DeleteModelComponentAdapter> adaptersToDelete = new ArrayList<DeleteModelComponentAdapter>();
		List<IArtifact> artifactsToDelete = new ArrayList<IArtifact>();
		for (DeleteModelComponentAdapter adapter : modelComponentAdapters) {
			if (adapter.isToDelete()) {
				adaptersToDelete.add(adapter);
			}
		}
		Collections.sort(adaptersToDelete);
		
		for (DeleteModelComponentAdapter adapter : adaptersToDelete) {
			
			artifactsToDelete.add(adapter.getModelComponent());
			
		}
				
		return artifactsToDelete;
		
	}
	
    @Override
    protected String getHelpId() {
           return "/com.garvato.modelio.documentation.modeler/html/Model_components_deleting.html";
    }


}
