/*
 * Bridges an Eclipse command to a diagram action on the model: execute(ExecutionEvent) reads the
 * workbench selection through getSelection and hands the list to the subclass's execute(List). The
 * list holds at most one IElement, adapted from a single selected adaptable object, so subclasses
 * and their isEnabled checks see either one element or none.
 */
package com.garvato.modelio.modelingwizard.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.PlatformUI;

public abstract class AbstractAutoDiagramHandler extends AbstractHandler {

	/**
	 * The return value is always null; any result comes from what the subclass does with the
	 * selection.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		execute(getSelection());
		return null;

	}

	protected abstract void execute(List<IElement> selectedElements);

	/**
	 * Retrieves the IElement of the current selection, only when exactly one adaptable element is selected.
	 */
	protected List<IElement> getSelection() {
		List<IElement> selectedElements = new ArrayList<IElement>();

		ISelection selection = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService().getSelection();

		if (selection instanceof IStructuredSelection) {
			IStructuredSelection structuredSelection = (IStructuredSelection) selection;
			// A multi-selection or a non-adaptable object gives an empty list rather than a
			// partial one, so two selected classes yield zero elements.
			if (structuredSelection.size() == 1 && structuredSelection.getFirstElement() instanceof IAdaptable) {
				IAdaptable adaptable = (IAdaptable) structuredSelection.getFirstElement();
				Object adapted = adaptable.getAdapter(IElement.class);
				if (adapted != null) {
					selectedElements.add((IElement) adapted);
				}
			}
		}

		return selectedElements;
	}

}
