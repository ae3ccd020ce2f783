/*
 * Deletes the elements selected in the workbench inside one model transaction, triggered as an
 * action or by releasing the Delete key. getSelectedElements adapts the selection, skips
 * dependency container nodes and the module named LocalModule, but keeps null adaptations.
 * canDelete then rejects the whole selection if it holds a project root or has no non-null
 * element. runWithEvent processes each valid element, clearing only the origin of a diagram and
 * deleting anything else, and commits only if no element fails; any other failure rolls back
 * everything and shows an error dialog.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.analyst.IDictionary;
import com.garvato.modelio.api.model.analyst.IPropertyContainer;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.api.utils.exceptions.ObElementDeletedException;
import com.garvato.modelio.api.utils.exceptions.ObElementNotFoundException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.model.DependencyContainerAdapter;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class MdaDeleteElementAction extends Action implements KeyListener {
	public final static String ACTION_ID = "com.garvato.modelio.mda.DeleteElementCommandID"; //$NON-NLS-1$
	public MdaDeleteElementAction() {
	}

	public MdaDeleteElementAction(String text, ImageDescriptor image) {
		super(text, image);
	}

	public MdaDeleteElementAction(String text, int style) {
		super(text, style);
	}

	public MdaDeleteElementAction(String text) {
		super(text);
	}

	@Override
	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Passing a null event works because runWithEvent never reads its argument.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		if ( e.keyCode == SWT.DEL ) {
			this.runWithEvent(null);
		}
	}

	@Override
	public void runWithEvent(Event event) {
		List<IElement> selectedElements = getSelectedElements();
		IModelingSession session = MdaExplorer.getInstance().getModelingSession();
		// canDelete is evaluated only with a session, since it reads the session's project model
		// and roots.
		boolean canDelete = session != null && canDelete(selectedElements);
		if (session != null && canDelete) {

			ITransactionManager manager = session.getTransactionManager();
			ITransaction transaction = manager.createTransaction("Delete"); //$NON-NLS-1$
			try {
				for (IElement element : selectedElements) {
					try {
						// Elements that are no longer valid are skipped, and the two ObElement
						// exceptions below are ignored so the loop continues with the next
						// element.
						if ( element != null && element.isValid())   {
							if (element instanceof IAbstractDiagram) {
								deleteDiagramContext((IAbstractDiagram)element);
							}
							else {
								session.getModelFactory().deleteElement(element);
							}
						}
					}  catch (ObElementDeletedException e) {
					}catch (ObElementNotFoundException e) {
						
					} catch (Exception e) {
						// One failure undoes all deletions done so far in this transaction;
						// nulling it keeps the finally block from rolling back a second time, and
						// the return leaves the remaining elements untouched.
						manager.rollback(transaction);
						transaction = null;
						String message = "";
						// The dialog title names a model element by name, any other element by its
						// metaclass name.
						if(element instanceof IModelElement)
							message = MdaExplorer.I18N.getMessage("CannotDeleteElement", new String[] {((IModelElement)element).getName()});
						else if(element != null)
							message = MdaExplorer.I18N.getMessage("CannotDelete", new String[] {element.getMetaclassName()});
						else 
							message = "";
						MessageDialog.openError(null, message, e.getLocalizedMessage());
						// An InvalidModelManipulationException only produces the dialog; other
						// exceptions also print a stack trace.
						if (!(e instanceof InvalidModelManipulationException)) {
							e.printStackTrace();
						}
						return;
					}
				}
				manager.commit(transaction);
				transaction = null;
			} catch (InvalidTransactionException ex) {
				// After an InvalidTransactionException the transaction is dropped without a
				// rollback and only a dialog is shown.
				transaction = null;
				MessageDialog.openError(null, "Delete", ex.getLocalizedMessage());
			} finally {
				// Rolls back any transaction still set here, that is one neither committed nor
				// already rolled back.
				if (transaction != null) {
					manager.rollback(transaction);
					transaction = null;
				}
			}
		}
	}
	
	/**
	 * Gathers the project model package and, when an analyst project exists, its dictionary,
	 * requirement, goal, business rule and property roots; a single selected element equal to any
	 * of them refuses the whole deletion.
	 */
	private boolean canDelete(List<IElement> selectedElements) {
		IModelingSession session = MdaExplorer.getInstance().getModelingSession();
		IPackage modelElement = session.getModel().getProject().getModel();
		IAnalystProject rootRequirement = session.getModel().getProject().getRootRequirement();
		IRequirementContainer requirementRoot = null; 
		IRequirementContainer goalRoot = null;
		IRequirementContainer businessRuleRoot = null;
		IDictionary dicoRoot = null;
		IPropertyContainer propertiesRoot = null;
		if(rootRequirement != null){
			dicoRoot = rootRequirement.getDictionaryRoot();
			requirementRoot = rootRequirement.getRequirementRoot();
			goalRoot = rootRequirement.getGoalRoot();
			businessRuleRoot = rootRequirement.getBusinessRuleRoot();
			propertiesRoot = rootRequirement.getProperties();
		}
		
		int nbOfNullElements = 0;
		for(IElement element : selectedElements) {
			if (element == null) {
				nbOfNullElements++;
				continue;
			}
			// Don't be able to delete root
			if (element.equals(modelElement) || 
					(requirementRoot != null && element.equals(requirementRoot)) || 
					(goalRoot != null && element.equals(goalRoot)) ||
					(businessRuleRoot != null && element.equals(businessRuleRoot)) ||
					(dicoRoot != null && element.equals(dicoRoot)) ||
					(propertiesRoot != null && element.equals(propertiesRoot))) {
				System.err.println("Cannot delete a root element"); //$NON-NLS-1$
				return false;
			}
		}
		// Worked case: a selection of two nulls gives nbOfNullElements 2, equal to the size 2, so
		// nothing is deleted; an empty selection gives 0 equal to 0 and is refused too.
		if (nbOfNullElements == selectedElements.size()) {
			System.err.println("No valid element to delete"); //$NON-NLS-1$
			return false;
		}

		return true;
	}
	
	
	
	/**
	 * Unlike the cut action, null results of getAdapter are kept, because canDelete(IElement)
	 * returns true for null; the list-level canDelete and the null check in runWithEvent handle
	 * them.
	 */
	private List<IElement> getSelectedElements() {
		IWorkbenchPage window = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ISelection selection     = window.getSelection();
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();
		IAdaptable adapter = null;
		IElement selectedElement = null;
		if(selection instanceof IStructuredSelection)
		{
			List<?> selectedObjects = ((IStructuredSelection)selection).toList();
			for(Object obj : selectedObjects)
			{
				adapter = (IAdaptable)obj;
				if (!(adapter instanceof DependencyContainerAdapter)) {
					adapter = (IAdaptable)obj;
					selectedElement =  adapter.getAdapter(IElement.class);
					if(canDelete(selectedElement)) {
						selectedElements.add(selectedElement);
					}
				}
			}
			return selectedElements;
		}else {
			return selectedElements;
		}
		
	}

	/**
	 * Don't allow the deleting of some elements, such as the module named LocalModule
	 * @param selectedElement the element to analyze.
	 * @return true if the element can be deleted, false otherwise.
	 */
	private boolean canDelete(IElement selectedElement) {
		// Only the module named LocalModule is protected; any other module passes.
		if (selectedElement instanceof IModule) {
			IModule module = (IModule)selectedElement;
			if (module.getName().equals("LocalModule")) { //$NON-NLS-1$
				return false;
			}
		}
		return true;
	}

	/**
	 * A diagram is never passed to deleteElement; only its origin link is cleared.
	 */
	private void deleteDiagramContext(IAbstractDiagram diag) {
		diag.setOrigin(null);
	}
}
