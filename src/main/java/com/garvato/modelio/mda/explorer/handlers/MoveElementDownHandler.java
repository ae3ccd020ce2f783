/*
 * Moves the explorer's selected model elements one place later among their composition owner's
 * contents, as an Eclipse command handler. The command is enabled only when all selected elements
 * share one modifiable owner. execute walks the selection backwards and moves each element within
 * a copy of the owner's dependency list. It stops at the first element that cannot move or that
 * belongs to another dependency. It then writes the list back with reorderDep inside one
 * transaction.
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

public class MoveElementDownHandler extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		List<IElement> listToReorder = new ArrayList<>();
		List<IElement> selectedElements = getSelectedElements();

		IElement parentElement = getCommonParent(selectedElements);

		int nbToMove = 0;
		String depName = "";
		if (parentElement != null) {
			IElement element;
			// Going backwards moves the later selected element first: with A and B selected in [A,
			// B, C], all of one class, B gives [A, C, B] and then A gives [C, A, B], so the block
			// shifts down intact.
			for (int i = selectedElements.size() - 1; i > -1; i--) {
				element = selectedElements.get(i);
				// All elements moved share the dependency name passed to reorderDep; an element of
				// another dependency ends the loop.
				String elementDep = CompositionServices.getCompositionParentDep(element);
				if (!listToReorder.isEmpty() && !Objects.equals(elementDep, depName)) {
					break;
				}
				depName = elementDep;

				// Only the first pass fills the copy, so later passes keep the earlier moves. An
				// empty dependency leaves the copy empty, the index lookup fails and the loop
				// ends.
				List<IElement> contentsToReorder = new Meta(parentElement).getDependencyElements(depName);
				if (listToReorder.isEmpty()) {
					listToReorder.addAll(contentsToReorder);
				}

				// The target lies after the element, so removing the element shifts the target
				// back one, and inserting at the old index puts the element just past it.
				int index = getIndexDown(element, listToReorder);
				if (index != -1) {
					nbToMove++;
					listToReorder.remove(element);
					listToReorder.add(index, element);
				} else {
					break;
				}
			}

			// No transaction is opened when nothing moved.
			if (nbToMove > 0) {
				IModelingSession modelingSession = MdaExplorer.getInstance().getModelingSession();
				ITransactionManager transactionManager = modelingSession.getTransactionManager();
				ITransaction transaction = transactionManager.createTransaction("MoveDown");

				// Nulling the transaction after commit stops the finally block from rolling back.
				// An InvalidTransactionException is not rolled back either, while any other
				// exception leaves the transaction set, so it is undone.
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

	/**
	 * Returns null when the list is empty, when any element has no owner, or when two owners
	 * differ by equals.
	 */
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

	/**
	 * Finds the first later element of exactly the same runtime class, skipping others, or -1 if
	 * the element is absent or none follows. In [A, x, B] with A and B of one class, A gives 2 and
	 * the list ends as [x, B, A].
	 */
	private int getIndexDown(IElement element, List<IElement> listToReorder) {
		int index = listToReorder.indexOf(element);

		if (index == -1) {
			return -1;
		}

		// Test next element type
		index++;

		if (index >= listToReorder.size()) {
			return -1;
		}

		while (true) {
			if (listToReorder.get(index).getClass() == element.getClass()) {
				return index;
			}

			index++;
			if (index >= listToReorder.size()) {
				return -1;
			}
		}

	}

	/**
	 * Returns an empty list when the explorer view is not found or the selection is not
	 * structured.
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
	 * getView(false) does not create the view, so an explorer not yet instantiated gives null, as
	 * does a missing active window or page.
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
