/*
 * Runs picking mode in the explorer tree. Between beginPicking and endPicking it listens to mouse
 * events on the viewer's tree and swaps the cursor to show whether the shared picking service
 * accepts the model element under the pointer. On a left-button release it hands an accepted
 * element to that service. beginPicking remembers the selected element when exactly one is
 * selected and disables the view's actions. endPicking removes the listeners, restores the cursor
 * saved at construction, re-enables the actions and reselects the remembered element. The three
 * picking cursors are created in the constructor and released by dispose.
 */
package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IPickingProvider;
import com.garvato.modelio.explorer.model.ModelElementAdapter;
import com.garvato.modelio.explorer.util.ExplorerUI;
import com.garvato.modelio.explorer.util.ISharedImages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

class UmlExplorerPickingManager implements IPickingProvider, MouseListener, MouseTrackListener, MouseMoveListener {

    /**
     * Element that was selected when picking began, or null when zero or several items were
     * selected; endPicking reselects it.
     */
    private IElement rootPickingElement = null;
    private UmlNavigatorView view;
    private Cursor cursor;
    /**
     * Cursor the tree had when this manager was built; it is restored on mouse exit and at the end
     * of picking, and dispose leaves it alone because this class did not create it.
     */
    private Cursor defaultCursor;

    private Cursor noCursor;

    private Cursor yesCursor;

    /**
     * Set views
     * @param view current view
     */
    public UmlExplorerPickingManager(UmlNavigatorView view) {
        this.view = view;

        // Each cursor image is looked up in the shared registry and declared from its icon path
        // only when absent, so later instances reuse the registered descriptor.
        ISharedImages sharedImages = ExplorerUI.getSharedImages();
        ImageDescriptor pickingDesc = sharedImages.getImageDescriptor("picking.cursor"); //$NON-NLS-1$
        if (pickingDesc == null) {
            sharedImages.declareImage("picking.cursor", "icons/picking_cursor.png"); //$NON-NLS-1$ //$NON-NLS-2$
            pickingDesc = sharedImages.getImageDescriptor("picking.cursor"); //$NON-NLS-1$
        }
        if (this.cursor == null) {
            // The last two arguments are the hotspot; all three cursors share it, so the pick
            // point stays in place when the image changes.
            this.cursor = new Cursor(Display.getCurrent(), pickingDesc.getImageData(), 10, 9);
        }

        ImageDescriptor pickingNoDesc = sharedImages.getImageDescriptor("picking.cursor.no"); //$NON-NLS-1$
        if (pickingNoDesc == null) {
            sharedImages.declareImage("picking.cursor.no", "icons/picking_cursor_no.png"); //$NON-NLS-1$ //$NON-NLS-2$
            pickingNoDesc = sharedImages.getImageDescriptor("picking.cursor.no"); //$NON-NLS-1$
        }
        if (this.noCursor == null) {
            this.noCursor = new Cursor(Display.getCurrent(), pickingNoDesc.getImageData(), 10, 9);
        }

        ImageDescriptor pickingYesDesc = sharedImages.getImageDescriptor("picking.cursor.yes"); //$NON-NLS-1$
        if (pickingYesDesc == null) {
            sharedImages.declareImage("picking.cursor.yes", "icons/picking_cursor_yes.png"); //$NON-NLS-1$ //$NON-NLS-2$
            pickingYesDesc = sharedImages.getImageDescriptor("picking.cursor.yes"); //$NON-NLS-1$
        }
        if (this.yesCursor == null) {
            this.yesCursor = new Cursor(Display.getCurrent(), pickingYesDesc.getImageData(), 10, 9);
        }

        this.defaultCursor = view.getCommonViewer().getTree().getCursor();
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
    }

    /**
     * Get picked element in the tree
     * @param e MouseEvent
     * @return Picked element
     */
    private IElement getPickedElement(MouseEvent e) {
        Object source = e.getSource();
        if (source instanceof Tree) {
            Tree tree = (Tree) source;
            // Hit test: the item under the pointer, or null over empty space.
            TreeItem item = tree.getItem(new Point(e.x, e.y));
            if (item != null) {
                Object data = item.getData();
                // Only model element rows can be picked; any other row data yields null.
                if (data instanceof ModelElementAdapter) {
                    ModelElementAdapter adapter = (ModelElementAdapter) data;
                    return adapter.getElement();
                }
            }
        }
        return null;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        // The pick happens on release of button 1, and only for an element the picking service
        // accepts; other clicks do nothing.
        if (e.button == 1) {
            IElement selectedElement = getPickedElement(e);
            if (selectedElement != null && O.getDefault().getPickingProviderService().acceptElement(selectedElement)) {
                O.getDefault().getPickingProviderService().setElement(selectedElement);
            }
        }
    }

    @Override
    public void mouseEnter(MouseEvent e) {
    	// Entering shows the neutral picking cursor, which mouseMove then refines for each item.
    	this.view.getCommonViewer().getTree().setCursor(cursor);
    }

    @Override
    public void mouseExit(MouseEvent e) {
    	this.view.getCommonViewer().getTree().setCursor(defaultCursor);
    }

    @Override
    public void mouseHover(MouseEvent e) {
    }

    /**
     * Releases the three cursors built in the constructor; the fields still refer to them
     * afterwards.
     */
    public void dispose() {
        if (this.cursor != null) {
            this.cursor.dispose();
        }
        if (this.noCursor != null) {
            this.noCursor.dispose();
        }
        if (this.yesCursor != null) {
            this.yesCursor.dispose();
        }
    }

    @Override
    public void beginPicking() {
        // Example: one selected element is saved and reselected by endPicking; with none or two
        // selected, rootPickingElement stays null and no selection is restored.
        List<IElement> selection = getRootSelection();
        this.rootPickingElement = null;
        if (selection.size() == 1) {
            this.rootPickingElement = selection.get(0);
        }

        this.view.getCommonViewer().getTree().addMouseListener(this);
        this.view.getCommonViewer().getTree().addMouseTrackListener(this);
        this.view.getCommonViewer().getTree().addMouseMoveListener(this);

        // Actions stay disabled for the whole picking session, so tree clicks only pick;
        // endPicking enables them again.
        this.view.getActionsManager().disableActions();
    }

    @Override
    public void endPicking() {
        this.view.getCommonViewer().getTree().removeMouseListener(this);
        this.view.getCommonViewer().getTree().removeMouseTrackListener(this);
        this.view.getCommonViewer().getTree().removeMouseMoveListener(this);

        // The cursor is reset here because, once the listeners are removed, mouseExit no longer
        // fires to restore it.
        this.view.getCommonViewer().getTree().setCursor(defaultCursor);

        this.view.getActionsManager().enableActions();
        
        // Clicks made while picking may change the tree selection, so the element selected at the
        // start is selected again.
        if(this.rootPickingElement != null) {
            this.view.selectElement(this.rootPickingElement);
        }
    }

    @Override
    public void mouseMove(MouseEvent e) {
        // Same hit test as getPickedElement: the yes cursor for an accepted element, the no cursor
        // for a rejected one, and the neutral picking cursor over empty space or non-element rows.
        IElement element = null;
        Object source = e.getSource();
        if (source instanceof Tree) {
            Tree tree = (Tree) source;
            TreeItem item = tree.getItem(new Point(e.x, e.y));
            if (item != null) {
                Object data = item.getData();
                if (data instanceof ModelElementAdapter) {
                    ModelElementAdapter adapter = (ModelElementAdapter) data;
                    element = adapter.getElement();
                }
            }
        }
        if (element != null) {
            if (O.getDefault().getPickingProviderService().acceptElement(element)) {
                this.view.getCommonViewer().getTree().setCursor(this.yesCursor);
            } else {
                this.view.getCommonViewer().getTree().setCursor(this.noCursor);
            }
        } else {
            this.view.getCommonViewer().getTree().setCursor(cursor);
        }
    }

    /**
     * Gets the list of currently selected elements from the viewer.
     * 
     * @return  The list of currently selected elements. Never <i>null</i> possible empty.
     */
    private List<IElement> getRootSelection() {
        List<IElement> selectionList = new ArrayList<>();

        // get the viewer selection
        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof IStructuredSelection) {

            List<Object> selectedElements = ((IStructuredSelection) selection).toList();

            for (Object object : selectedElements) {
                if (object instanceof IAdaptable ) {
                    IAdaptable adapter = (IAdaptable) object;
                    // getAdapter returns null when no adapter exists, and that null is still
                    // added, so a single unadaptable selection gives a one-item list holding null.
                    IElement element = adapter.getAdapter(IElement.class);
                    selectionList.add(element);
                }	
            }
            return selectionList;
        }
        return selectionList;
    }
}
