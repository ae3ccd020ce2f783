/*
 * Moves the explorer's selected model elements one place earlier among their composition owner's
 * ordered contents, as an Eclipse command handler. The selection comes from the MDA explorer view
 * and is usable only when every element has the same modifiable owner. execute walks the selection
 * in order and shifts each element within a copy of the owner's dependency list. It stops at the
 * first element that cannot move or that lies in another dependency. It saves the result through
 * reorderDep inside a single transaction.
 */
package com.garvato.modelio.mda.explorer.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.model.CompositionServices;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class MoveElementUpHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		List<IElement> listToReorder = new ArrayList<>();
		List<IElement> selectedElements = getSelectedElements();

		IElement parentElement = getCommonParent(selectedElements);

		int nbToMove = 0;
		String depName = "";
		if (parentElement != null) {
			// Forward order moves the earlier selected element first: with B and C selected in [A,
			// B, C], all of one class, B gives [B, A, C] and then C gives [B, C, A], so the block
			// shifts up intact.
			for (IElement element : selectedElements) {
				// All elements moved share the dependency name passed to reorderDep; an element of
				// another dependency ends the loop.
				String elementDep = CompositionServices.getCompositionParentDep(element);
				if (!listToReorder.isEmpty() && !Objects.equals(elementDep, depName)) {
					break;
				}
				depName = elementDep;

				// The copy is loaded only once, and reusing it keeps earlier moves in place for
				// later elements.
				List<IElement> contentsToReorder = new Meta(parentElement).getDependencyElements(depName);
				if (listToReorder.isEmpty()) {
					listToReorder.addAll(contentsToReorder);
				}

				// The target lies before the element, so removing the element leaves the target
				// index unchanged, and inserting puts the element just ahead of it.
				int index = getIndexUp(element, listToReorder);
				if (index != -1) {
					nbToMove++;
					listToReorder.remove(element);
					listToReorder.add(index, element);
				} else {
					// Selection entries after an element that cannot move are left where they are.
					break;
				}
			}

			if (nbToMove > 0) {
				IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
				ITransactionManager transactionManager = modelingSession.getTransactionManager();
				ITransaction transaction = transactionManager.createTransaction("Move up element");

				// Commit clears the transaction so the finally block skips the rollback. Only
				// exceptions other than InvalidTransactionException lead to a rollback.
				try {
					ModelServices.reorderDep(parentElement, depName, listToReorder);
					transactionManager.commit(transaction);
					transaction = null;
				} catch (InvalidTransactionException e) {
					transaction = null;
				} finally {
					if (transaction != null) {
						transactionManager.rollback(transaction);
					}
				}
			}
		}

		return null;
	}

	@Override
	public boolean isEnabled() {

		List<IElement> selectedElements = getSelectedElements();
		IElement parentElement = getCommonParent(selectedElements);
		// An empty selection has no common parent, so the command is disabled.
		if (parentElement == null) {
			return false;
		}
		IElementStatus parentStatus = parentElement.getElementStatus();
		return parentStatus.isModifiable();
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	private IElement getCommonParent(List<IElement> selectedElements) {
		IElement parentElement = null;
		IElement currentParentElement = null;

		for (IElement element : selectedElements) {
			currentParentElement = element.getCompositionOwner();
			if (currentParentElement == null) {
				return null;
			}

			if (parentElement == null) {
				parentElement = currentParentElement;
			} else {
				if (!parentElement.equals(currentParentElement)) {
					return null;
				}
			}
		}

		return parentElement;
	}

	private int getIndexUp(IElement element, List<IElement> listToReorder) {
		int index = listToReorder.indexOf(element);

		// index < 1 covers both an element missing from the list (-1) and one already first (0).
		// The search then walks back to the nearest earlier element of exactly the same runtime
		// class: in [B, x, A] with A and B of one class, A gives 0 and the list becomes [A, B, x].
		if (index < 1) {
			return -1;
		}

		// Test previous element type
		index--;

		while (index != -1) {
			if (listToReorder.get(index).getClass() == element.getClass()) {
				return index;
			}
			index--;
		}

		return -1;
	}

	/**
	 * Yields an empty list when the explorer view is not found or the selection is not structured;
	 * otherwise each selected object is adapted to IElement in selection order.
	 */
	private List<IElement> getSelectedElements() {
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();

		MdaExplorerView view = getMdaExplorerView();
		if (view == null) {
			return selectedElements;
		}
		ISelection selection = view.getCommonViewer().getSelection();
		IAdaptable adapter = null;

		if (selection instanceof IStructuredSelection) {

			List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
			for (Object obj : selectedObjects) {
				adapter = (IAdaptable) obj;
				selectedElements.add(adapter.getAdapter(IElement.class));
			}
			return selectedElements;
		} else {
			return selectedElements;
		}
	}

	/**
	 * Matches the explorer by its view id among the active page's view references.
	 */
	private MdaExplorerView getMdaExplorerView() {

		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (window == null) {
			return null;
		}

		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			return null;
		}

		IViewReference[] viewRefs = page.getViewReferences();

		for (IViewReference viewRef : viewRefs) {
			if (viewRef.getId().equals("com.garvato.modelio.mda.MdaExplorerContentID")) {
				MdaExplorerView mdaExplorerView = (MdaExplorerView) viewRef.getView(false);
				return mdaExplorerView;
			}
		}
		return null;
	}
}
