package com.garvato.modelio.diagram.browser.view;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationEvent;
import org.eclipse.jface.viewers.ColumnViewerEditorActivationStrategy;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Starts in-place rename on a slow second left click on the same selected model element, and on
 * programmatic requests (the rename command). It is also registered as a mouse listener so it can
 * see the click timing.
 */
public class BrowserActivationStrategy extends ColumnViewerEditorActivationStrategy implements MouseListener {

    private Object selectedElement = null;

    /**
     * Time of the pending first click. 0 means no first click is recorded.
     */
    private int time = 0;

    private ColumnViewer viewer;

    public BrowserActivationStrategy(ColumnViewer viewer) {
        super(viewer);
        this.viewer = viewer;
    }

    @Override
    protected boolean isEditorActivationEvent(ColumnViewerEditorActivationEvent event) {
        return event.eventType == ColumnViewerEditorActivationEvent.PROGRAMMATIC;
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // A double click activates the element; it must not end in an edition.
        this.time = 0;
    }

    @Override
    public void mouseDown(MouseEvent e) {
    }

    @Override
    public void mouseUp(MouseEvent e) {
        if (!(e.getSource() instanceof Tree) || (e.button != 1)) {
            return;
        }
        Tree tree = (Tree) e.getSource();
        TreeItem item = tree.getItem(new Point(e.x, e.y));
        TreeItem[] selection = tree.getSelection();
        if ((item == null) || (selection.length != 1) || !(selection[0].getData() instanceof IModelElement)) {
            return;
        }
        Object sourceElement = selection[0].getData();

        int delta = e.time - this.time;
        if ((this.time != 0) && (delta > 300) && (delta < 1000) && (sourceElement == this.selectedElement)) {
            this.time = 0;
            this.viewer.editElement(sourceElement, 0);
        } else {
            this.time = e.time;
            this.selectedElement = sourceElement;
        }
    }
}
