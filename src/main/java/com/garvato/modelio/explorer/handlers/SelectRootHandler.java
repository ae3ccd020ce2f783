/*
 * Switches the model explorer's navigator view between its full model root and one selected
 * element, and switches it back to the root when asked again or when the model changes. execute,
 * isEnabled and updateElement read the view's current input and root input on each call instead of
 * keeping their own flag. The constructor registers the handler with the session service;
 * sessionOpened then stores the session and adds a model listener, and sessionClosed and dispose
 * undo both. modelChanged posts a check to the UI thread that puts the root back when a deleted
 * element's old parent is the displayed element.
 */
package com.garvato.modelio.explorer.handlers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.ISessionListener;
import com.garvato.modelio.core.model.change.IElementDeletedEvent;
import com.garvato.modelio.core.model.change.IModelChangeEvent;
import com.garvato.modelio.core.model.change.IModelChangeListener;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.views.UmlNavigatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class SelectRootHandler extends AbstractHandler implements IModelChangeListener, ISessionListener,
        IElementUpdater {

    /**
     * Set by sessionOpened and cleared by sessionClosed or dispose; resetRoot does nothing while
     * it is null, so the root can only be restored while a session is open.
     */
    private IModelingSession modelingSession;

    @Override
    public void dispose() {
        // Removes the model listener and the session listener so that a disposed handler gets no
        // more callbacks.
        if (this.modelingSession != null) {
            this.modelingSession.getModel().removeModelListener(this);
            this.modelingSession = null;
        }
        O.getDefault().getSessionService().removeSessionListener(this);
    }

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        UmlNavigatorView view = getUmlNavigatorView();
        if (view != null) {
            IElement rootElement = view.getRootInput();
            // When the view shows its root input, execute narrows it to the selection; in every
            // other case the view is already narrowed and execute puts the root back, so running
            // the command twice returns to the start.
            if (rootElement != null && rootElement.equals(view.getInput())) {
                selectRoot();
            } else {
                resetRoot();
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {

        UmlNavigatorView view = getUmlNavigatorView();
        if (view != null) {
            // A narrowed view keeps the command enabled whatever is selected, so the user can
            // always return to the root.
            if (view.getRootInput() != null && !view.getRootInput().equals(view.getInput())) {
                return true;
            }

            List<IElement> selectedElements = getSelectedElements();
            // At the root, narrowing needs exactly one selected element that has a composition
            // owner; two selected elements, or one top-level element without an owner, disable the
            // command.
            if (selectedElements.size() == 1) {
                IElement selectedElement = selectedElements.get(0);
                return (selectedElement.getCompositionOwner() != null);
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isHandled() {
        return true;
    }

    /**
     * Get the selection within UML navigator view and convert it to UMLElements
     * 
     * @return The list of selected elements.
     */
    private List<IElement> getSelectedElements() {
    	UmlNavigatorView view = getUmlNavigatorView();
        ISelection selection = view.getCommonViewer().getSelection();
        ArrayList<IElement> selectedElements = new ArrayList<IElement>();
        IAdaptable adapter = null;
        // A selection that is not structured gives an empty list; otherwise each selected object
        // is cast to IAdaptable and its IElement adapter is added to the list.
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter.getAdapter(IElement.class));
            }
            return selectedElements;
        }
        else
        	return selectedElements;
    }

    public SelectRootHandler() {
    	SelectRootHandler thisInstance = this;
        // Display.getCurrent() returns null off the UI thread, so the handler must be built on a
        // UI thread; the listener is added later, once asyncExec runs the posted task.
        Display.getCurrent().asyncExec(new Runnable() {

            @Override
            public void run() {
            	O.getDefault().getSessionService().addSessionListener(thisInstance);
            }
        });
    }

    private void resetRoot() {
        UmlNavigatorView view = getUmlNavigatorView();
        List<IElement> selectedElements = getSelectedElements();

        if (view != null && modelingSession != null) {
            // The root is restored first and then the elements selected before the switch are
            // selected again, so they stay visible in the full tree.
            view.setInput(view.getRootInput());
            view.selectElements(selectedElements);
        }
    }

    private void selectRoot() {
        List<IElement> selectedElements = getSelectedElements();

        // Any selection other than exactly one element leaves the view unchanged.
        if (selectedElements.size() == 1) {
            UmlNavigatorView view = getUmlNavigatorView();
            if (view != null) {
            	IElement selectedElement = selectedElements.get(0);
                view.setInput(selectedElement);
                view.selectElement(selectedElement);
            }
        }
    }

    @Override
    public void updateElement(UIElement element, Map parameters) {
        UmlNavigatorView view = getUmlNavigatorView();
        if (view != null) {
        	IElement input = view.getInput();
        	// Only unchecks the toggle, when the input is a package with no composition owner,
        	// that is the top of the model; this method never sets it to checked.
        	if (input instanceof IPackage && input.getCompositionOwner() == null) {
        		element.setChecked(false);
        	}
        }
    }

    @Override
    public void modelChanged(IModelingSession session, IModelChangeEvent event) {
        final UmlNavigatorView view = getUmlNavigatorView();
        // The view and the deletion events are read here, before the task is posted, so the task
        // works on the values taken when the change was reported.
        final IElementDeletedEvent[] deletedEvents = event.getDeleteEvents();

        Display display = Display.getDefault();
        if (display != null) {
            // The check runs on the UI thread because it changes the view input and calls the
            // command service.
            display.asyncExec(new Runnable() {

                @Override
                public void run() {
                    if (view != null && needViewRootReset(view, deletedEvents)) {
                        resetRoot();
                        if (view != null) {
                            ICommandService commandService = view.getSite().getService(
                                    ICommandService.class);
                            // Refreshing the command's UI elements makes updateElement run again,
                            // so the toggle state follows the restored root.
                            commandService.refreshElements("com.garvato.modelio.explorer.SelectRootHandlerID", null);
                        }
                    }
                }
            });

        }
    }

    private boolean needViewRootReset(UmlNavigatorView view, IElementDeletedEvent[] deletedEvents) {
        // Reads the viewer's input adapter, not view.getInput(), and returns true at the first
        // deletion whose old parent is the displayed element.
        Object input = view.getCommonViewer().getInput();
        if (input instanceof ModelElementAdapter) {
        	ModelElementAdapter inputAdapter = (ModelElementAdapter) input;
        	IElement intputElement = inputAdapter.getElement();
        	IElement parentElement = null;
            for (IElementDeletedEvent event : deletedEvents) {
                parentElement = event.getOldParent();
                if (parentElement.equals(intputElement)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void sessionClosed(IModelingSession modelingSession) {
        // Detaches from the session passed in rather than from the stored field.
        modelingSession.getModel().removeModelListener(this);
        this.modelingSession = null;
    }

    @Override
    public void sessionOpened(IModelingSession modelingSession) {
        this.modelingSession = modelingSession;
        // Each opened session gets this handler as a model listener, which is how modelChanged
        // receives deletions.
        modelingSession.getModel().addModelListener(this);

    }

    /**
     * Get the View instance of the Model explorer.
     */
    private UmlNavigatorView getUmlNavigatorView() {
        IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        if (window == null) {
            return null;
        }

        IWorkbenchPage page = window.getActivePage();
        if (page == null) {
            return null;
        }

        // Get the Explorer View if found
        IViewReference[] viewRefs = page.getViewReferences();
        for (IViewReference viewRef : viewRefs) {
            // The view is found by its id; getView(false) does not create the view, so null is
            // returned when it has not been created.
            if (viewRef.getId().equals("com.garvato.modelio.explorer.UmlNavigatorContentID")) {
                return (UmlNavigatorView) viewRef.getView(false);
            }
        }
        return null;
    }

}
