/*
 * Controls when cell editing starts in a column viewer and adds a slow second left click as a
 * rename gesture. isEditorActivationEvent admits only F2 key presses and programmatic requests, so
 * no mouse click opens an editor by itself. When this object is registered as a mouse listener on
 * the tree, mouseUp tracks the time and element of the last left click. It calls
 * viewer.editElement when a second left click on the same single selected element arrives between
 * 300 and 1000 ms later, and that request then passes the programmatic check.
 */
package com.garvato.modelio.mda.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.mda.explorer.model.IElementAdapter;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class MdaExplorerEditorActivationStrategy extends ColumnViewerEditorActivationStrategy implements MouseListener{

    /**
     * Element under the last counted left click; the next click's element is compared with it by
     * identity.
     */
    IElement selectedElement = null;
    /**
     * SWT event time of the pending first click in milliseconds, or 0 when no first click is
     * pending.
     */
    int time = 0;
    private ColumnViewer viewer = null;
    
    public MdaExplorerEditorActivationStrategy(ColumnViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
        // A key-pressed event counts only when its key code is F2. Programmatic activation, as
        // in editElement below, is always accepted.
        if ((event.eventType == ColumnViewerEditorActivationEvent.KEY_PRESSED) && (event.keyCode == SWT.F2)) {
            return true;
        }
        if(event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC){
            return true;
        }
        return false;
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        
    }

    @Override
    public void mouseDown(MouseEvent e) {
        
    }

    @Override
    public void mouseUp(MouseEvent e) {
        IElement sourceElement = null;
        Object eventSource = e.getSource();
        IElementAdapter adapter = null;
        // An element is found only when the source is a tree with exactly one selected item and a
        // row under the pointer; the element is then taken from the selection, not from the row
        // under the pointer.
        if(eventSource instanceof Tree){
            Tree tree = (Tree) eventSource;
            TreeItem item = tree.getItem(new Point(e.x, e.y));
            TreeItem[] selection = tree.getSelection();
            if(selection.length == 1 && item != null){
                Object data = selection[0].getData();
                if(data instanceof IElementAdapter){
                    adapter = (IElementAdapter) selection [0].getData();
                    sourceElement = adapter.getElement();
                }
            }
        }
        // Clicks on empty space, with a multi-selection or on non-adapter data return here and
        // leave any pending first click as it is.
        if(sourceElement == null){
            return;
        }
        boolean leftButtonClicked = false;
        if(e.button == 1){
            leftButtonClicked = true;
        }
        // A first left click only records the time and the element.
        if(time == 0 && leftButtonClicked){
            //premier clic
            time = e.time;
            selectedElement = sourceElement;
        } else {
            // Right and middle clicks fall through both branches and change nothing.
            if(leftButtonClicked){
                //deuxième clic
                int delta = e.time - time;
                // For example, with clicks at 5000 and 5600 the delta is 600, so on the same
                // element the rename starts and time is cleared, making a third click a new first
                // click; a delta of 200 or 1500 instead restarts the count from this second click.
                if(delta > 300 && delta < 1000 && selectedElement == sourceElement){
                    //fait le rename directement
                    time = 0;
                    selectedElement = sourceElement;
                    viewer.editElement(adapter, 0);
                } else {
                    //trop écarté pour etre un double clic => c'est comme un premier clic
                    time = e.time;
                    selectedElement = sourceElement;
                }
            }
        }
    }

}
