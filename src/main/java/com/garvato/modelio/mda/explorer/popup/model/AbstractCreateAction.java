package com.garvato.modelio.mda.explorer.popup.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Base for explorer popup actions: subclasses decide when they apply through accept and
 * isActiveFor, and do the work in execute. role, stereotype and targetClass are settings that the
 * getters return unchanged.
 */
public abstract class AbstractCreateAction extends Action {
	protected String role;
	protected String stereotype;
	protected String targetClass;

	public AbstractCreateAction() {
	}

	public AbstractCreateAction(String text, int style) {
		super(text, style);
	}

	/**
	 * Indicate if this action is active for the given element list.
	 * 
	 * @param elements
	 *            A given element list
	 * @return boolean
	 */
	public abstract boolean accept(List<IElement> elements);

	/**
	 * Execute this action.
	 * 
	 * @param elements
	 *            The selected elements
	 */
	public abstract void execute(List<IElement> elements);

	public String getRole() {
		return role;
	}

	/**
	 * @return the stereotype
	 */
	public String getStereotype() {
		return this.stereotype;
	}

	public String getTargetClass() {
		return this.targetClass;
	}

	/**
	 * Indicate if this action is active for the given element list.
	 * 
	 * @param elements
	 *            A given element list
	 * @return boolean
	 */
	public abstract boolean isActiveFor(List<IElement> elements);

	/**
	 * @see org.eclipse.jface.action.IAction#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	@Override
	public void runWithEvent(Event event) {
		// Works on the selection of the active workbench page at run time, not on any list passed
		// earlier to accept or acceptAdaptables.
		execute(getSelectedElements());
	}

	public final void setRole(String value) {
		role = value;
	}

	public void setStereotype(String value) {
		stereotype = value;
	}

	public void setTargetClass(String value) {
		targetClass = value;
	}

	/**
	 * Gets the active MdaExplorerView from the workbench.
	 * 
	 * @return An UML Navigator view. May return null.
	 */
	protected MdaExplorerView getActiveMdaExplorerView() {
		// Each step can end in null: no active window, no active page, or an active part that is
		// some other view. Callers must check the result.
		IWorkbenchWindow window = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (window == null) {
			return null;
		}

		IWorkbenchPage page = window.getActivePage();
		if (page == null) {
			return null;
		}

		IWorkbenchPart activePart = page.getActivePart();
		if (activePart instanceof MdaExplorerView) {
			return (MdaExplorerView) activePart;
		}

		return null;
	}

	/**
	 * Only a structured selection yields elements, in selection order. Any other kind of selection
	 * gives an empty list.
	 */
	private ArrayList<IElement> getSelectedElements() {
		IWorkbenchPage page = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		ISelection selection = page.getSelection();
		ArrayList<IElement> selectedElements = new ArrayList<IElement>();
		IAdaptable adapter = null;
		if (selection instanceof IStructuredSelection) {
			List<?> selectedObjects = ((IStructuredSelection) selection)
					.toList();

			for (Object obj : selectedObjects) {
				if (!(obj instanceof IAdaptable)) {
					continue;
				}
				adapter = (IAdaptable) obj;
				IElement element = adapter
						.getAdapter(IElement.class);
				if (element != null) {
					selectedElements.add(element);
				}
			}
		}

		return selectedElements;
	}

	/**
	 * Adapts the given objects to elements, skipping those that cannot be
	 * adapted, and calls {@link #accept(List)}.
	 */
	public boolean acceptAdaptables(List<IAdaptable> selectedAdaptables) {
		// Objects that do not adapt to IElement are dropped, so accept may receive an empty list.
		List<IElement> selectedElements = new ArrayList<IElement>();
		for (IAdaptable adaptable : selectedAdaptables) {
			IElement element = adaptable
					.getAdapter(IElement.class);
			if (element != null) {
				selectedElements.add(element);
			}
		}
		return accept(selectedElements);
	}

	/**
	 * Adapts the given objects to elements, skipping those that cannot be
	 * adapted, and calls {@link #execute(List)}.
	 */
	public void executeAdaptables(List<IAdaptable> selectedAdaptables) {
		// Filters the same way as acceptAdaptables, so accept and execute see the same list for
		// the same input.
		List<IElement> selectedElements = new ArrayList<IElement>();
		for (IAdaptable adaptable : selectedAdaptables) {
			IElement element = adaptable
					.getAdapter(IElement.class);
			if (element != null) {
				selectedElements.add(element);
			}
		}
		execute(selectedElements);
	}

}
