/*
 * Runs the explorer tree's part of a picking interaction, in which the user clicks a model element
 * to hand it to the shared picking service. The constructor builds three cursors from shared
 * images (neutral, accept and refuse) and saves the tree's current cursor. beginPicking records a
 * single selected element, attaches this object as mouse, track and move listener on the tree and
 * disables the view's actions. While attached, mouseMove switches cursors depending on whether the
 * picking service accepts the element under the pointer, and a left mouseUp passes an accepted
 * element to the service. endPicking detaches the listeners, restores the cursor and actions and
 * reselects the recorded element, and dispose frees the three cursors.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IPickingProvider;
import com.garvato.modelio.mda.explorer.model.ModelElementAdapter;
import com.garvato.modelio.mda.explorer.util.ISharedImages;
import com.garvato.modelio.mda.explorer.util.MdaExplorerUI;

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

/**
 * Picking perspective manager for MdaExplorer.
 * 
 */
public class MdaExplorerPickingManager implements IPickingProvider, MouseListener, MouseTrackListener, MouseMoveListener {

    /**
     * Element selected when picking began, or null if none or several were selected; it is
     * reselected in endPicking.
     */
    private IElement rootPickingElement = null;
    private MdaExplorerView view;
    private Cursor cursor;
    /**
     * Cursor the tree had when this manager was built; it is put back on mouse exit and in
     * endPicking.
     */
    private Cursor defaultCursor;
    private Cursor noCursor;
    private Cursor yesCursor;

    /**
     * Constructs a new instance
     * 
     * @param view
     *            The associated view.
     */
    public MdaExplorerPickingManager(MdaExplorerView view) {
        this.view = view;
        // Each image is declared in the shared registry only when it is not there yet, while the
        // Cursor objects are created by and owned by this manager.
        ISharedImages sharedImages = MdaExplorerUI.getSharedImages();
        ImageDescriptor pickingDesc = sharedImages.getImageDescriptor("picking.cursor");
        if (pickingDesc == null) {
            sharedImages.declareImage("picking.cursor", "icons/picking_cursor.png");
            pickingDesc = sharedImages.getImageDescriptor("picking.cursor");
        }
        if (cursor == null)
        	cursor = new Cursor(Display.getCurrent(),
        			pickingDesc.getImageData(), 10, 9);
        ImageDescriptor pickingNoDesc = sharedImages
        		.getImageDescriptor("picking.cursor.no");
        if (pickingNoDesc == null) {
        	sharedImages.declareImage("picking.cursor.no",
        			"icons/picking_cursor_no.png");
        	pickingNoDesc = sharedImages
        			.getImageDescriptor("picking.cursor.no");
        }
        if (noCursor == null)
        	noCursor = new Cursor(Display.getCurrent(),
        			pickingNoDesc.getImageData(), 10, 9);
        ImageDescriptor pickingYesDesc = sharedImages
        		.getImageDescriptor("picking.cursor.yes");
        if (pickingYesDesc == null) {
        	sharedImages.declareImage("picking.cursor.yes",
        			"icons/picking_cursor_yes.png");
        	pickingYesDesc = sharedImages
        			.getImageDescriptor("picking.cursor.yes");
        }
        if (yesCursor == null)
        	yesCursor = new Cursor(Display.getCurrent(),
        			pickingYesDesc.getImageData(), 10, 9);
        // The view's viewer and tree must already exist, since the tree's cursor is read here.
        defaultCursor = view.getCommonViewer().getTree().getCursor();
    }

    /**
     * @see com.garvato.modelio.core.app.events.IPickingProvider#beginPicking()
     */
    @Override
    public void beginPicking() {
        // Read before the listeners are added, so it reflects the selection the user made before
        // picking started.
        List<IElement> selection = getRootSelection();
        rootPickingElement = null;
        if (selection.size() == 1) {
            rootPickingElement = selection.get(0);
        }
        // These three registrations are removed one by one in endPicking, so begin and end calls
        // should alternate.
        view.getCommonViewer().getTree().addMouseListener(this);
        view.getCommonViewer().getTree().addMouseTrackListener(this);
        view.getCommonViewer().getTree().addMouseMoveListener(this);
        // View actions are disabled for the duration of picking and turned back on in endPicking.
        view.getActionsManager().disableActions();
    }

    /**
     * Frees only the three cursors created here; defaultCursor was read from the tree and is left
     * alone.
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
    /**
     * @see com.garvato.modelio.core.app.events.IPickingProvider#endPicking()
     */
    @Override
    public void endPicking() {
        view.getCommonViewer().getTree().removeMouseListener(this);
        view.getCommonViewer().getTree().removeMouseTrackListener(this);
        view.getCommonViewer().getTree().removeMouseMoveListener(this);
        // Restores the cursor saved at construction, not one saved at beginPicking.
        view.getCommonViewer().getTree().setCursor(defaultCursor);
        view.getActionsManager().enableActions();
        if (rootPickingElement != null) {
            // Puts back the element that was selected at the start, if there was exactly one.
            view.selectElement(rootPickingElement);
        }
    }

    /**
     * @return The associated view.
     */
    public MdaExplorerView getView() {
        return view;
    }

    /**
     * @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    /**
     * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseDown(MouseEvent e) {
    }

    /**
     * @see org.eclipse.swt.events.MouseTrackListener#mouseEnter(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseEnter(MouseEvent e) {
        // Entering the tree shows the neutral picking cursor until a move chooses between accept
        // and refuse.
        view.getCommonViewer().getTree().setCursor(cursor);
    }

    /**
     * @see org.eclipse.swt.events.MouseTrackListener#mouseExit(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseExit(MouseEvent e) {
        view.getCommonViewer().getTree().setCursor(defaultCursor);
    }

    /**
     * @see org.eclipse.swt.events.MouseTrackListener#mouseHover(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseHover(MouseEvent e) {
    }

    /**
     * @see org.eclipse.swt.events.MouseMoveListener#mouseMove(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseMove(MouseEvent e) {
    	// Finds the row under the pointer and uses it only if its data is a ModelElementAdapter,
    	// the same lookup getPickedElement performs.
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
        // For example, a row the service accepts shows yesCursor, a row it refuses shows noCursor,
        // and empty space or a non-element row shows the neutral cursor.
        if (element != null) {
	        if (O.getDefault().getPickingProviderService().acceptElement(
					element))
				view.getCommonViewer().getTree().setCursor(yesCursor);
			else
				view.getCommonViewer().getTree().setCursor(noCursor);
        } else
        	view.getCommonViewer().getTree().setCursor(cursor);
    }
    
    /** Can be null */
    private IElement getPickedElement(MouseEvent e){
        // Uses the row under the pointer, not the tree selection; returns null for other sources,
        // empty space or non-element rows.
        Object source = e.getSource();
        if (source instanceof Tree) {
            Tree tree = (Tree) source;
            TreeItem item = tree.getItem(new Point(e.x, e.y));
            if (item != null) {
                Object data = item.getData();
                if (data instanceof ModelElementAdapter) {
                    ModelElementAdapter adapter = (ModelElementAdapter) data;
                    return adapter.getElement();
                }
            }
        }
        return null;
    }

    /**
     * @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent)
     */
    @Override
    public void mouseUp(MouseEvent e) {
        // Only the left button (button 1) picks; other buttons are ignored.
        if (e.button == 1) {
            IElement selectedElement = null;
            selectedElement = getPickedElement(e);

            // The element is checked again on release, so one the service refuses is never passed
            // to setElement, whatever the cursor showed.
            if (selectedElement != null
            && O.getDefault().getPickingProviderService().acceptElement(
                    selectedElement)) {
                O.getDefault().getPickingProviderService().setElement(
                        selectedElement);
            }
        }
    }

    /**
     * Retrieves the selected element
     * 
     * @return selected element
     */
    private List<IElement> getRootSelection() {
        // Builds the list from the IAdaptable items in the viewer selection; beginPicking records
        // a root element only when the list has exactly one entry.
        List<IElement> selectionList = new ArrayList<IElement>();
        IAdaptable adapter = null;
        IElement element;
        
        ISelection selection = view.getCommonViewer().getSelection();

        if (selection instanceof IStructuredSelection) {
            List<Object> selectedElements = ((IStructuredSelection) selection).toList();
            for (Object object : selectedElements) {
                if (object instanceof IAdaptable) {
                    adapter = (IAdaptable) object;
                    element = adapter.getAdapter(IElement.class);
                    selectionList.add(element);
                }
            }
        }
        return selectionList;
    }

}
