/*
 * Keeps a back/forward history of the editors the user brings to the front and drives two toolbar
 * actions that move through it. partBroughtToTop records each editor input not already present, up
 * to 20. activeEntry marks the current entry, and updateActions enables each button from it.
 * Moving back or forward reopens the target: a diagram through the activation service, a text
 * editor through the edition service. The part listener is detached during that move so the
 * reopened editor is not recorded again. Model deletions, applied later on the UI thread, drop
 * matching entries. The constructor needs an active workbench window, and start and stop attach
 * and detach the listener on its page.
 */
package com.garvato.modelio.internal.app.impl.editors.history;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.diagram.editor.DiagramEditorInput;
import com.garvato.modelio.edition.texteditors.OEditorInput;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.util.LinkedList;

import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class EditorLocationHistory implements IModelChangeListener,
		IPartListener {
	/**
	 * Toolbar action whose enabled state tracks hasPrevious.
	 */
	protected EditorPreviousLocationAction previousLocationAction;
	/**
	 * Toolbar action whose enabled state tracks hasNext.
	 */
	protected EditorNextLocationAction nextLocationAction;
	/**
	 * Oldest entry first. Each input appears at most once by equals, because handleSelection only
	 * appends absent inputs.
	 */
	protected LinkedList<IEditorInput> navigationHistory = new LinkedList<>();

	private ToolBarManager toolbarManager = null;
	/**
	 * Index of the current entry in navigationHistory, or -1 when the history is empty or has been
	 * stopped.
	 */
	private int activeEntry = -1;

	public EditorLocationHistory() {
		this.activeEntry = -1;
		// Builds both actions and puts them on the coolbar, so both action fields are non-null
		// once construction ends.
		makeActions();
	}

	/**
	 * An input already in the history is not moved to the end; the cursor just jumps to it and
	 * later entries stay. For example, with [A,B,C] and A brought to top, activeEntry becomes 0
	 * and Next is enabled.
	 */
	protected void handleSelection(IEditorPart editor) {
		IEditorInput editorInput = editor.getEditorInput();
		// The input is appended only when lastIndexOf finds no equal entry.
		if (navigationHistory.size() == 0
				|| (navigationHistory.size() > 0 && navigationHistory
						.lastIndexOf(editorInput) == -1)) {
			addElement(editorInput);
		}
		// The cursor is found again by lookup, because addElement may have dropped the first entry
		// and shifted every index down by one.
		activeEntry = navigationHistory.lastIndexOf(editorInput);
		updateActions();
	}

	private void addElement(IEditorInput element) {
		// Once the history holds 20 entries the oldest is dropped; handleSelection then finds the cursor
		// again by lookup, so the index stays correct.
		if (navigationHistory.size() == 20)
			navigationHistory.removeFirst();
		// Appends at the end of the list.
		navigationHistory.offerLast(element);
	}

	public void selectPreviousSelection() {
		// The part listener is detached while navigating, so bringing the target editor to top
		// does not run handleSelection.
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.removePartListener(this);
		if (hasPrevious()) {
			// hasPrevious ensures activeEntry - 1 is at least 0.
			IEditorInput editorInput = navigationHistory.get(activeEntry - 1);
			if (editorInput != null) {
				if (editorInput instanceof DiagramEditorInput) {
					IAbstractDiagram diagram = ((DiagramEditorInput) editorInput)
							.getDiagram();
					// A missing or invalid diagram is removed instead of opened, and the cursor is
					// then still decremented. With [A,B,C,D], cursor 3 and C invalid, the list
					// becomes [A,B,D] and the cursor 2, still on D, so no editor changes.
					if (diagram != null && diagram.isValid())
						O.getDefault().getActivationService()
								.fireActivate(diagram);
					else
						navigationHistory.remove(activeEntry - 1);
				} else if (editorInput instanceof OEditorInput) {
					OEditorInput textInput = (OEditorInput) editorInput;
					Modelio.getInstance().getEditionService()
							.openEditor(textInput.getModelElement(),
									textInput.getFile(),
									textInput.getEditorTypeID(),
									!textInput.isModifiable());
				}
				// Inputs of any other type open nothing, but the cursor still moves back one.
				activeEntry--;
			}
		}
		updateActions();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.addPartListener(this);
	}

	public void selectNextSelection() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.removePartListener(this);
		if (hasNext()) {
			// hasNext ensures activeEntry + 1 is a valid index.
			IEditorInput editorInput = navigationHistory.get(activeEntry + 1);

			if (editorInput != null) {
				if (editorInput instanceof DiagramEditorInput) {
					IAbstractDiagram diagram = ((DiagramEditorInput) editorInput)
							.getDiagram();
					if (diagram != null && diagram.isValid())
						O.getDefault().getActivationService()
								.fireActivate(diagram);
					else {
						// A stale next entry is removed. The decrement here and the increment
						// below cancel out: with [A,B,C,D], cursor 1 and C invalid, the list
						// becomes [A,B,D] and the cursor stays 1, on B.
						navigationHistory.remove(activeEntry + 1);
						activeEntry--;
					}
				} else if (editorInput instanceof OEditorInput) {
					OEditorInput textInput = (OEditorInput) editorInput;
					Modelio.getInstance().getEditionService()
							.openEditor(textInput.getModelElement(),
									textInput.getFile(),
									textInput.getEditorTypeID(),
									!textInput.isModifiable());
				}
				// After a successful open the cursor points at the entry just shown.
				activeEntry++;
			}
		}
		updateActions();
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.addPartListener(this);
	}

	@SuppressWarnings("unused")
	private void removeAfter(int index) {
		while (navigationHistory.size() > index + 1) {
			navigationHistory.removeLast();
		}
	}

	// create actions and add them to the coolbar
	private void makeActions() {
		makePreviousLocationAction();
		makeNextLocationAction();
		// A flat toolbar holding both buttons is added to the coolbar of O.getDefault's action
		// bars.
		toolbarManager = new ToolBarManager(SWT.FLAT | SWT.RIGHT);
		// Both buttons start disabled because the history is empty. This overrides the
		// setEnabled(true) done while building them.
		previousLocationAction.setEnabled(false);
		nextLocationAction.setEnabled(false);
		toolbarManager.add(previousLocationAction);
		toolbarManager.add(nextLocationAction);

		ICoolBarManager coolbarManager = O.getDefault().getActionBars()
				.getCoolBarManager();
		coolbarManager.add(toolbarManager);
	}

	private void makePreviousLocationAction() {
		// When no handler service is available the action is reachable only through its toolbar
		// button.
		IHandlerService handlerService = PlatformUI
				.getWorkbench().getActiveWorkbenchWindow()
				.getService(IHandlerService.class);
		ImageDescriptor image = AbstractUIPlugin.imageDescriptorFromPlugin(
				"org.modelio.app.internal", "icons/backward_16.png"); //$NON-NLS-1$ //$NON-NLS-2$
		String label = Messages.getString("PreviousEditorSelection"); //$NON-NLS-1$

		previousLocationAction = new EditorPreviousLocationAction(this, label,
				image);
		previousLocationAction.setEnabled(true);

		// Binds the command ACTION_ID to this action, so invoking the command runs the same
		// navigation as the button.
		if (handlerService != null)
			handlerService.activateHandler(EditorPreviousLocationAction.ACTION_ID, new ActionHandler(previousLocationAction));
	}

	private void makeNextLocationAction() {
		IHandlerService handlerService = PlatformUI
				.getWorkbench().getActiveWorkbenchWindow()
				.getService(IHandlerService.class);
		ImageDescriptor image = AbstractUIPlugin.imageDescriptorFromPlugin(
				"org.modelio.app.internal", "icons/forward_16.png"); //$NON-NLS-1$ //$NON-NLS-2$
		String label = Messages.getString("NextEditorSelection"); //$NON-NLS-1$

		nextLocationAction = new EditorNextLocationAction(this, label, image);
		nextLocationAction.setEnabled(true);

		if (handlerService != null)
			handlerService.activateHandler(EditorNextLocationAction.ACTION_ID, new ActionHandler(nextLocationAction));
	}

	/**
	 * The deleted events are read here; the history itself is changed later on the display thread
	 * through asyncExec. If no default display exists, the event is ignored.
	 */
	public void modelChanged(IModelingSession session, IModelChangeEvent event) {
		final IElementDeletedEvent[] deletedEvents = event.getDeleteEvents();
		Display display = Display.getDefault();
		if (display != null)
			display.asyncExec(new Runnable() {
				public void run() {
					// A change with no deletions leaves the history and buttons untouched.
					if (deletedEvents.length > 0) {
						for (IElementDeletedEvent deletedEvent : deletedEvents) {
							IElement deletedElement = deletedEvent
									.getDeletedElement();
							deleteFromHistory(deletedElement);
						}
						// After any deletion the cursor moves to the last entry and Next is
						// disabled. Previous is turned on only when more than one entry remains;
						// otherwise it keeps its earlier state.
						activeEntry = navigationHistory.size() - 1;
						nextLocationAction.setEnabled(false);
						if (navigationHistory.size() > 1)
							previousLocationAction.setEnabled(true);
					}
				}

				// Scans every entry and keeps the last one whose diagram or model element equals
				// the deleted element, then removes only that entry. When nothing matches the
				// argument is null and, since the list holds no nulls, nothing is removed.
				private void deleteFromHistory(IElement deletedElement) {
					IEditorInput editorInputToRemove = null;
					for (IEditorInput editorInput : navigationHistory) {
						if (editorInput instanceof DiagramEditorInput) {
							IElement element = ((DiagramEditorInput) editorInput)
									.getDiagram();
							// A diagram input may have no diagram, hence the null check before
							// equals.
							if (element != null && element.equals(deletedElement))
								editorInputToRemove = editorInput;
						} else if (editorInput instanceof OEditorInput) {
							IElement element = ((OEditorInput) editorInput)
									.getModelElement();
							if (element.equals(deletedElement))
								editorInputToRemove = editorInput;
						}
					}
					navigationHistory.remove(editorInputToRemove);
				}
			});
	}

	/**
	 * History is recorded only between start and stop, while this listener is attached to the
	 * active page.
	 */
	public void start() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.addPartListener(this);
	}

	/**
	 * Detaches from the page, disables both buttons and empties the history, leaving the same
	 * state as a fresh instance.
	 */
	public void stop() {
		PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.removePartListener(this);
		previousLocationAction.setEnabled(false);
		nextLocationAction.setEnabled(false);
		activeEntry = -1;
		navigationHistory.clear();
	}

	/**
	 * Only partBroughtToTop records history; the other part events are ignored.
	 */
	public void partActivated(IWorkbenchPart part) {
	}

	/**
	 * Non-editor parts such as views are ignored.
	 */
	public void partBroughtToTop(IWorkbenchPart part) {
		if (part instanceof IEditorPart)
			handleSelection((IEditorPart) part);
	}

	public void partClosed(IWorkbenchPart part) {
	}

	public void partDeactivated(IWorkbenchPart part) {
	}

	public void partOpened(IWorkbenchPart part) {
	}

	/**
	 * True when the cursor is past the first entry; false at -1 or 0.
	 */
	public boolean hasPrevious() {
		if (activeEntry > 0)
			return true;
		else
			return false;
	}

	/**
	 * True when an entry follows the cursor. For example, size 3 with cursor 1 gives true, while
	 * an empty list with cursor -1 gives false.
	 */
	public boolean hasNext() {
		if (activeEntry < navigationHistory.size() - 1)
			return true;
		else
			return false;
	}

	/**
	 * Sets both buttons from the current cursor and list size; called after every cursor move.
	 */
	public void updateActions() {
		if (hasPrevious())
			previousLocationAction.setEnabled(true);
		else
			previousLocationAction.setEnabled(false);
		if (hasNext())
			nextLocationAction.setEnabled(true);
		else
			nextLocationAction.setEnabled(false);
	}
}
