/*
 * Starts in-place renaming of the one element selected in the active workbench page. runWithEvent
 * reads the page selection through getSelectedElements. Only when exactly one element is selected
 * and the active part is an MdaExplorerView does it ask that view's viewer to edit the element. An
 * empty or multiple selection, or any other active part, makes the action do nothing.
 */
package com.garvato.modelio.mda.explorer.commands;

import com.garvato.modelio.mda.explorer.views.MdaExplorerView;

import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * This command edits the name of the selected element
 */
public class MdaRenameElementAction
        extends Action {
    /**
     * Context menu entry ID
     */
    public static final String ACTION_ID = "com.garvato.modelio.mda.RenameElementCommandID";

    /**
     * Default constructor
     */
    public MdaRenameElementAction() {
        super();
    }

    /**
     * Constructor
     *
     * @param text  text
     * @param image image
     */
    public MdaRenameElementAction(String text, ImageDescriptor image) {
        super(text, image);
    }

    /**
     * Constructor
     *
     * @param text  text
     * @param style style
     */
    public MdaRenameElementAction(String text, int style) {
        super(text, style);
    }

    /**
     * Constructor
     *
     * @param text text
     */
    public MdaRenameElementAction(String text) {
        super(text);
    }

    @Override
    public void runWithEvent(Event event) {
        List<IAdaptable> selectedElements = getSelectedElements();
        // Editing works on one element at a time, so an empty selection or a multi-selection ends
        // the action without effect.
        if (selectedElements.size() == 1) {
            IAdaptable selectedObject = selectedElements.get(0);
            // A null view means the active part is not the explorer, for example when the
            // selection came from another view; the action then does nothing.
            CommonNavigator view = getMdaExplorerView();
            if (view != null) {
                // Column index 0 asks the viewer to open in-place editing on the first column of
                // the selected element's row.
                view.getCommonViewer().editElement(selectedObject, 0);
            }
        }
    }

    private List<IAdaptable> getSelectedElements() {

        // The selection is taken from the active page, not from a particular view, so it reflects
        // whichever part currently provides the selection.
        IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        ISelection selection = page.getSelection();

        ArrayList<IAdaptable> selectedElements = new ArrayList<IAdaptable>();

        IAdaptable adapter = null;
        List<Object> selectedObjects;

        if (selection instanceof IStructuredSelection) {
            selectedObjects = ((IStructuredSelection) selection).toList();
            for (Iterator<Object> i = selectedObjects.iterator(); i.hasNext();) {
                // Every selected object is expected to be an IAdaptable; each is cast and added in
                // selection order.
                adapter = (IAdaptable) i.next();
                selectedElements.add(adapter);
            }
        }

        // A selection that is not structured yields an empty list, which runWithEvent treats as
        // nothing to rename.
        return selectedElements;
    }

    /**
     * Walks window, page and active part, returning null at the first missing link or when the
     * active part is not an MdaExplorerView.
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

        IWorkbenchPart activePart = page.getActivePart();
        if (activePart instanceof MdaExplorerView) {
            return (MdaExplorerView) activePart;
        }

        return null;
    }
}
