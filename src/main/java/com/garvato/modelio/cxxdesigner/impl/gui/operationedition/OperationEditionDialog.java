/*
 * Builds an editing dialog for one operation: a vertical sash puts a three-tab folder
 * (declaration, documentation, code) above a read-only text preview of the generated declaration.
 * Every sub-composite shares the same OperationEditionModel and TextPreviewZone, so an edit
 * anywhere goes into the model and then calls previewZone.refresh(), which also refreshes both
 * element trees. In the declaration tab, TreeListener handles the toolbar's add, delete and move
 * actions, and DeclarationTreeSelectionListener swaps a stacked detail panel between the operation
 * and a parameter and mirrors the choice into the documentation tree. setDefaultSelection must be
 * called before createContentArea, which selects the stored element as its last step.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.operationedition;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IOperationDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IParameterDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.parameteredition.ParameterDeclarationComposite;
import com.garvato.modelio.cxxdesigner.impl.gui.parameteredition.ParameterEditionModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.CodeComposite;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.DocumentationComposite;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.TextPreviewZone;
import com.garvato.modelio.cxxdesigner.impl.ptm.utils.ImageManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Dialog for operation edition.
 * This edition allows to :
 * - Edit the operation declaration
 * - Add/Delete/Move parameters of an operation and edit their declaration
 * - Edit documentation and code
 *
 */
public class OperationEditionDialog extends ModelioDialog {
	/**
	 * The edited operation; the dialog changes parameters only through its add, delete and move
	 * methods, and reads back getParameters() to decide button states.
	 */
	OperationEditionModel model;
	private TabFolder tabFolder;
	
	/**
	 * Disabled whenever the model already holds a parameter with isReturned() true, so the toolbar
	 * lets at most one return parameter be added.
	 */
	ToolItem addReturnButton;
	ToolItem addIOButton;
	ToolItem deleteButton;
	/**
	 * Enabled only while a parameter that is not the return parameter is selected; see
	 * DeclarationTreeSelectionListener.
	 */
	ToolItem moveUpButton;
	ToolItem moveDownButton;
    /**
     * Set by setDefaultSelection to the operation model or one of its parameter models, and read
     * once at the end of createContentArea.
     */
    private Object defaultSelection;

	/**
	 * Both trees get the same input list holding only the model, so they show the same operation
	 * and parameter nodes and can be kept in step by selecting the same object.
	 */
	TreeViewer declarationElementTree;
	TreeViewer documentationElementTree;

	/**
	 * One listener shared by all five toolbar items; it tells them apart by comparing evt.widget.
	 */
	class TreeListener implements Listener {
		@Override
    	public void handleEvent(Event evt) {
			if (evt.widget.equals(addIOButton)) {
				ParameterEditionModel newParameter = model.addIOParameter();
				declarationElementTree.refresh();
				documentationElementTree.refresh();
				// Selecting the new parameter fires DeclarationTreeSelectionListener, which shows
				// its detail panel and syncs the documentation tree.
				declarationElementTree.setSelection(new StructuredSelection(newParameter));
				previewZone.refresh();
			} else if (evt.widget.equals(addReturnButton)) {
				ParameterEditionModel newParameter = model.addReturnParameter();
				declarationElementTree.refresh();
				documentationElementTree.refresh();
				declarationElementTree.setSelection(new StructuredSelection(newParameter));
				previewZone.refresh();
				// Only one return parameter is allowed, so the button stays disabled until that
				// parameter is deleted.
				addReturnButton.setEnabled(false);
			} else {
				TreeSelection treeSelection = (TreeSelection) declarationElementTree.getSelection();
				// delete / up / down buttons are only enabled while a parameter is selected.
				if (  ! treeSelection.isEmpty() && treeSelection.getFirstElement() instanceof IParameterDeclarationModel) {
					IParameterDeclarationModel selectedParameter = (IParameterDeclarationModel)treeSelection.getFirstElement();
					if (evt.widget.equals(deleteButton)) {
						model.deleteParameter(selectedParameter);
                        // Re-scans the remaining parameters instead of looking at the deleted one,
                        // so the add-return button is re-enabled only when no return parameter is
                        // left. For example, deleting the return parameter of an operation with
                        // parameters a, b and a return leaves none with isReturned(), so the
                        // button is enabled again.
                        boolean hasReturn = false;
                        for (IParameterDeclarationModel paramModel : model.getParameters()) {
                            if (paramModel.isReturned()) {
                                hasReturn = true;
                                break;
                            }
                        }
						addReturnButton.setEnabled(!hasReturn);
					} else if (evt.widget.equals(moveUpButton)) {
						model.moveParameterUp(selectedParameter);
					} else if (evt.widget.equals(moveDownButton)) {
						model.moveParameterDown(selectedParameter);
					}

					// Delete and move refresh the preview, because they change the generated
					// declaration. This previewZone also refreshes both trees through its
					// override.
					declarationElementTree.refresh();
					documentationElementTree.refresh();
					previewZone.refresh();
				}
			}
		}

	}

	/**
	 * Lays out stackComposite so that only one of operationDeclarationGroup or
	 * parameterDeclarationGroup is visible at a time.
	 */
	StackLayout stackLayout;

	/**
	 * Drives the detail panel and toolbar state from the declaration tree selection, both on user
	 * clicks and on the setSelection calls made elsewhere in the dialog; an empty selection is
	 * replaced by the operation node, so the tree does not stay unselected.
	 */
	class DeclarationTreeSelectionListener implements ISelectionChangedListener {
		
		@Override
    	public void selectionChanged(SelectionChangedEvent event) {
			TreeSelection treeSelection = (TreeSelection) ((AbstractTreeViewer)event.getSource()).getSelection();
			if (!treeSelection.isEmpty()) {
				Object firstElement = treeSelection.getFirstElement();
				if (firstElement instanceof IParameterDeclarationModel) {
					IParameterDeclarationModel selectedElement = 
						(IParameterDeclarationModel)firstElement;
					// Rebinds the single shared ParameterDeclarationComposite to the chosen
					// parameter instead of creating one per parameter.
					parameterDeclaration.setModel(selectedElement);
					stackLayout.topControl = parameterDeclarationGroup;
					// Changing topControl alone does not redraw the stack; layout() makes the new
					// group show.
					stackComposite.layout();
					deleteButton.setEnabled(true);
					// Up and down are disabled for the return parameter, while delete stays
					// enabled for every parameter.
					moveUpButton.setEnabled(!selectedElement.isReturned());
					moveDownButton.setEnabled(!selectedElement.isReturned());
					documentationElementTree.setSelection(new StructuredSelection(selectedElement));
				} else if (firstElement instanceof IOperationDeclarationModel) {
					IOperationDeclarationModel selectedElement = 
						(IOperationDeclarationModel)firstElement;
					stackLayout.topControl = operationDeclarationGroup;
					stackComposite.layout();
					deleteButton.setEnabled(false);
					moveUpButton.setEnabled(false);
					moveDownButton.setEnabled(false);
					documentationElementTree.setSelection(new StructuredSelection(selectedElement));
				}
			} else {
				((AbstractTreeViewer)event.getSource()).setSelection(new StructuredSelection(model));
				
			}
		}
	}

	//declaration
	Group operationDeclarationGroup;
	/**
	 * Its composite is created with a null model and is bound to a parameter only when one is
	 * selected.
	 */
	Group parameterDeclarationGroup;
	ParameterDeclarationComposite parameterDeclaration;
	Composite stackComposite;

	/**
	 * Shared by every edition composite; its refresh override also refreshes both trees.
	 */
	TextPreviewZone previewZone;

	/**
	 * Constructor.
	 * @param parentShell : Shell parent
	 * @param model : The OperationEditionModel created from the operation
	 */
	public OperationEditionDialog(Shell parentShell, OperationEditionModel model) {
		super(parentShell);
		this.model = model;
	}
	@Override
    public void addButtonsInButtonBar(Composite parent) {
		// Uses the base dialog's default buttons rather than adding custom ones.
		super.addDefaultButtons(parent);
	}

	@Override
	public Control createContentArea(Composite parent) {
		//----- Main layout is a 2 parts SashForm (sash = separator) 
		// 1st part is tabs, 2nd part is preview
		SashForm container = new SashForm(parent, SWT.VERTICAL);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));

		// Keep Enter from closing the dialog.
		container.addTraverseListener(new TraverseListener() {
		    @Override
            public void keyTraversed(TraverseEvent event) {
		        // Both main and keypad Return are caught; other traversals such as Tab are left
		        // untouched.
		        if (event.character == SWT.CR || event.character == SWT.KEYPAD_CR)
		            event.doit = false;
		    }
		});

		this.tabFolder = new TabFolder(container,SWT.None);

		Composite previewComposite = new Composite(container, SWT.None);
		previewComposite.setLayout(new GridLayout());

		//----- Preview Zone
		Label previewLabel = new Label(previewComposite, SWT.None);
		previewLabel.setText(CxxMessages.getString("gui.edition.operation.preview"));		

		Text previewText = new Text(previewComposite, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP | SWT.MULTI | SWT.READ_ONLY);
		previewText.setBackground(UIColor.TEXT_READONLY_BG);
		previewText.setForeground(UIColor.EDITOR_ROTEXT_FG);
		previewText.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Anonymous subclass so that every preview refresh, from any composite, also refreshes
		// both trees; the trees are created later in this method, so the null checks skip them on
		// refreshes made before they exist.
		previewZone = new TextPreviewZone(previewText, model) {
		    @Override
		    public void refresh() {
		        super.refresh();
		        if (declarationElementTree != null)
		            declarationElementTree.refresh();
		        if (documentationElementTree != null)
		            documentationElementTree.refresh();
		    }
		};

		//----- decl tab
		SashForm declarationComposite = new SashForm(tabFolder,SWT.None);
		Group elementsGroup = new Group(declarationComposite,SWT.None);
		elementsGroup.setLayout(new GridLayout(1,false));
		elementsGroup.setText(CxxMessages.getString("gui.edition.operation.model"));

		//Buttons
		ToolBar toolBar = new ToolBar(elementsGroup,SWT.HORIZONTAL);
		TreeListener listener = new TreeListener();

		addIOButton = new ToolItem(toolBar,SWT.PUSH);
		addIOButton.setImage(ImageManager.getInstance().getIcon("parameter"));
		addIOButton.setToolTipText(CxxMessages.getString("gui.edition.operation.addioparameter"));
		addIOButton.addListener(SWT.Selection,listener);

		addReturnButton = new ToolItem(toolBar,SWT.PUSH);
		addReturnButton.setImage(ImageManager.getInstance().getIcon("parameterreturn"));
		addReturnButton.setToolTipText(CxxMessages.getString("gui.edition.operation.addreturnparameter"));
		addReturnButton.addListener(SWT.Selection,listener);
		// Initial state of the add-return button: disabled if the operation already has a return
		// parameter when the dialog opens.
		boolean hasReturn= false;
		for (IParameterDeclarationModel paramModel : model.getParameters()) {
			if (paramModel.isReturned()) {
				hasReturn = true;
				break;
			}
		}
		addReturnButton.setEnabled(!hasReturn);

		deleteButton = new ToolItem(toolBar,SWT.PUSH);
		deleteButton.setImage(ImageManager.getInstance().getIcon("delete"));
		deleteButton.setToolTipText(CxxMessages.getString("gui.edition.operation.deleteparameter"));
		deleteButton.addListener(SWT.Selection,listener);

		moveUpButton = new ToolItem(toolBar,SWT.PUSH);
		moveUpButton.setImage(ImageManager.getInstance().getIcon("up"));
		moveUpButton.setToolTipText(CxxMessages.getString("gui.edition.operation.moveparameterup"));
		moveUpButton.addListener(SWT.Selection,listener);

		moveDownButton = new ToolItem(toolBar,SWT.PUSH);
		moveDownButton.setImage(ImageManager.getInstance().getIcon("down"));
		moveDownButton.setToolTipText(CxxMessages.getString("gui.edition.operation.moveparameterdown"));
		moveDownButton.addListener(SWT.Selection,listener);

		declarationElementTree = new TreeViewer(elementsGroup,SWT.BORDER);
		declarationElementTree.getTree().setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		declarationElementTree.setLabelProvider(new OperationEditionLabelProvider());
		declarationElementTree.setContentProvider(new OperationEditionContentProvider());
		// A one-element list, so the content provider receives the operation as the tree's only
		// top-level node; the same list is reused for the documentation tree.
		List<IOperationDeclarationModel> input = new ArrayList<IOperationDeclarationModel>();
		input.add(model);
		// Level 2 shows the operation node already expanded, with its parameters as children.
		declarationElementTree.setAutoExpandLevel(2);
		declarationElementTree.setInput(input);
		declarationElementTree.addSelectionChangedListener(new DeclarationTreeSelectionListener());

		stackComposite = new Composite(declarationComposite,SWT.None);
		stackLayout = new StackLayout();
		stackComposite.setLayout(stackLayout);
		operationDeclarationGroup = new Group(stackComposite,SWT.None);
		operationDeclarationGroup.setLayout(new FillLayout());
		operationDeclarationGroup.setText(CxxMessages.getString("gui.edition.operation.operationdetails"));
		// The composite is not kept in a field; it gets the model and previewZone directly and
		// stays reachable as the child of operationDeclarationGroup.
		new OperationDeclarationComposite(operationDeclarationGroup,
				model, previewZone);
		operationDeclarationGroup.pack();

		parameterDeclarationGroup = new Group(stackComposite,SWT.None);
		parameterDeclarationGroup.setLayout(new FillLayout());
		parameterDeclarationGroup.setText(CxxMessages.getString("gui.edition.operation.parameterdetails"));
		parameterDeclaration = new ParameterDeclarationComposite(parameterDeclarationGroup, null, previewZone);
		parameterDeclarationGroup.pack();

		TabItem tabItem=new TabItem(tabFolder,SWT.None);
		tabItem.setText(CxxMessages.getString("gui.edition.operation.declaration"));
		tabItem.setControl(declarationComposite);

		//-------- doc tab
		SashForm documentationComposite = new SashForm(tabFolder,SWT.None);
		
		Group docElementsGroup = new Group(documentationComposite,SWT.None);
		docElementsGroup.setLayout(new FillLayout());
		docElementsGroup.setText(CxxMessages.getString("gui.edition.operation.model"));
		docElementsGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		documentationElementTree = new TreeViewer(docElementsGroup,SWT.BORDER);
		documentationElementTree.setLabelProvider(new OperationEditionLabelProvider());
		documentationElementTree.setContentProvider(new OperationEditionContentProvider());
		documentationElementTree.setAutoExpandLevel(2);
		documentationElementTree.setInput(input);

		Group documentationGroup = new Group(documentationComposite,SWT.None);
		documentationGroup.setLayout(new FillLayout());
		documentationGroup.setText(CxxMessages.getString("gui.edition.operation.docnotesdocumentationnotes"));
		documentationGroup.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		DocumentationComposite docComposite = new DocumentationComposite(documentationGroup,
				model, previewZone);

		// Selection in the documentation tree is handled by a separate listener that receives the
		// documentation composite and the declaration tree.
		documentationElementTree.addSelectionChangedListener(
				new DocumentationTreeSelectionListener(docComposite, declarationElementTree));

		tabItem=new TabItem(tabFolder,SWT.None);
		tabItem.setText(CxxMessages.getString("gui.edition.operation.documentation"));
		tabItem.setControl(documentationComposite);

		//--------- code tab
		CodeComposite codeComposite = new CodeComposite(tabFolder, model, previewZone); 
		tabItem = new TabItem(tabFolder, SWT.None);
		tabItem.setText(CxxMessages.getString("gui.edition.operation.code"));
		tabItem.setControl(codeComposite);
		//------------------

		container.setWeights(new int[]{2,1});
		// Each tab gives two fifths of its width to the tree and three fifths to the detail panel;
		// the container above gives the tabs two thirds of the height and the preview one third.
		declarationComposite.setWeights(new int[]{2,3});
		documentationComposite.setWeights(new int[]{2,3});

		//select default element.
		declarationElementTree.setSelection(new StructuredSelection(defaultSelection));

		return container;
	}

	@Override
    public void init() {
		setTitle(CxxMessages.getString("gui.edition.operation.title"));
		setMessage(CxxMessages.getString("gui.edition.operation.subtitle"));
	}

	/**
	 * Define the default selected element in the tree.
	 * @param theElement : the IOperation or the IParameter to select.
	 * If the element cannot be found in this dialog (IParameter not in this IOperation),
	 * the operation is selected
 	 */
	public void setDefaultSelection(IModelElement theElement) {
		// The operation itself needs no search; otherwise parameters are matched by their
		// underlying model element, and the first match wins.
		if (! model.getModelElement().equals(theElement)) {
			for (IParameterDeclarationModel paramModel : model.getParameters()) {
				if (theElement.equals(paramModel.getModelElement())) {
				    defaultSelection = paramModel;
				    break;
				}
			}
		}
		// Falls back to the operation when no parameter matched, such as a parameter of another
		// operation, so after this call defaultSelection always holds an element to select.
		if (defaultSelection == null) {
		    defaultSelection = model;
		}
	}

}
