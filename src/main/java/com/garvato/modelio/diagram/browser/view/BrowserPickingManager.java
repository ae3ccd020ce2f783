/*
 * Hands tree elements to the picking service while picking is in progress. beginPicking registers
 * this object as a mouse listener on the view's tree and endPicking removes it, so mouseUp only
 * receives clicks made between those two calls. A left-button release over an item resolves a
 * DiagramRef to its diagram and passes any IElement the service accepts to setElement.
 */
package com.garvato.modelio.diagram.browser.view;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IPickingProvider;
import com.garvato.modelio.core.app.events.IPickingProviderService;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Lets the browser take part in picking: while picking runs, a left click on an element the picking
 * service accepts hands that element to the service. A diagram reference stands for its diagram.
 */
public class BrowserPickingManager implements IPickingProvider, MouseListener {

    private BrowserView view;

    /**
     * @param view The associated view.
     */
    public BrowserPickingManager(BrowserView view) {
        this.view = view;
    }

    @Override
    public void beginPicking() {
        this.view.getCommonViewer().getTree().addMouseListener(this);
    }

    @Override
    public void endPicking() {
        // The tree may already be disposed when picking ends, and SWT throws when a listener is
        // removed from a disposed widget, so removal is skipped then.
        if (!this.view.getCommonViewer().getTree().isDisposed()) {
            this.view.getCommonViewer().getTree().removeMouseListener(this);
        }
    }

    @Override
    public void mouseDoubleClick(MouseEvent e) {
    }

    @Override
    public void mouseDown(MouseEvent e) {
    }

    @Override
    public void mouseUp(MouseEvent e) {
        // Only button 1 counts; right and middle clicks are ignored.
        if ((e.button != 1) || !(e.getSource() instanceof Tree)) {
            return;
        }
        // The item is found at the release point rather than from the selection, so clicking an
        // unselected item still picks it. Empty space gives null.
        TreeItem item = ((Tree) e.getSource()).getItem(new Point(e.x, e.y));
        if (item == null) {
            return;
        }
        Object data = item.getData();
        if (data instanceof DiagramRef) {
            data = ((DiagramRef) data).getReferencedDiagram();
        }
        if (data instanceof IElement) {
            IPickingProviderService pickingService = O.getDefault().getPickingProviderService();
            // Rejected elements are dropped without any call to setElement.
            if (pickingService.acceptElement((IElement) data)) {
                pickingService.setElement((IElement) data);
            }
        }
    }
}
