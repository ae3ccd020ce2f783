/*
 * Turns a double click in the tree into an activation request. The data of the single selected
 * item is resolved, with a DiagramRef standing for its referenced diagram, and any resulting
 * IElement is passed to the activation service's fireActivate.
 */
package com.garvato.modelio.diagram.browser.view;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.diagram.browser.model.core.DiagramRef;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Activates the element double-clicked in the browser tree (a diagram opens in its editor). A
 * diagram reference activates its diagram.
 */
public class BrowserActivateSender implements MouseListener {

    @Override
    public void mouseDoubleClick(MouseEvent e) {
        Object source = e.getSource();
        if (source instanceof Tree) {
            TreeItem[] items = ((Tree) source).getSelection();
            // With no selection, or with several items selected, nothing is activated.
            if (items.length == 1) {
                Object data = items[0].getData();
                if (data instanceof DiagramRef) {
                    // Resolving the reference first lets the IElement test below accept a diagram
                    // reached through a reference.
                    data = ((DiagramRef) data).getReferencedDiagram();
                }
                if (data instanceof IElement) {
                    O.getDefault().getActivationService().fireActivate((IElement) data);
                }
            }
        }
    }

    /**
     * Press and release do nothing; only the double click acts.
     */
    @Override
    public void mouseDown(MouseEvent e) {
    }

    @Override
    public void mouseUp(MouseEvent e) {
    }
}
