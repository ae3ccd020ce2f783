/*
 * Starts in-place renaming of the one node selected in the workbench page by opening the navigator
 * viewer's editor on it. The selection is collected as adaptable objects. Nothing happens when
 * zero or several nodes are selected, or when the active part is not the UML navigator view.
 */
package com.garvato.modelio.explorer.commands;

import com.garvato.modelio.explorer.views.UmlNavigatorView;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.navigator.CommonNavigator;

public class RenameElementAction extends Action {
    public final static String ACTION_ID = "com.garvato.modelio.explorer.RenameElementCommandID";

    public RenameElementAction() {
        super();
    }

    public RenameElementAction(String text, ImageDescriptor image) {
        super(text, image);
    }

    public RenameElementAction(String text, int as) {
        super(text, as);
    }

    public RenameElementAction(String text) {
        super(text);
    }

    @Override
    public void runWithEvent(Event event) {
        List<IAdaptable> selectedElements = getSelectedElements();
        if (selectedElements.size() == 1) {

            IAdaptable selectedObject = selectedElements.get(0);
            CommonNavigator view = getUmlNavigatorView();
            if (view != null) {
                // Editing happens on column 0 of the node, and the viewer applies the edit; this
                // action only opens the editor.
                view.getCommonViewer().editElement(selectedObject, 0);
            }
        }
    }

    /**
     * Each selected object is cast to IAdaptable and passed on unadapted, so the viewer receives
     * its own tree node; a non-structured selection gives an empty list.
     */
    private List<IAdaptable> getSelectedElements() {
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();
        List<IAdaptable> selectedElements = new ArrayList<IAdaptable>();
        IAdaptable adapter = null;
        if (selection instanceof IStructuredSelection) {
            List<Object> selectedObjects = ((IStructuredSelection) selection).toList();
            for (Object obj : selectedObjects) {
                adapter = (IAdaptable) obj;
                selectedElements.add(adapter);
            }
            return selectedElements;
        }
        return selectedElements;
    }

    /**
     * Returns the active part only when it is the UML navigator view. It returns null when there
     * is no active window or page, or when another part is active, and that makes the rename a
     * no-op.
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

        IWorkbenchPart activePart = page.getActivePart();
        if (activePart instanceof UmlNavigatorView) {
            return (UmlNavigatorView) activePart;
        }

        return null;
    }
}
