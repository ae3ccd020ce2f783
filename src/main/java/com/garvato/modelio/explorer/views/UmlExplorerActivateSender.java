package com.garvato.modelio.explorer.views;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.events.IActivationService;
import com.garvato.modelio.explorer.model.ModelElementAdapter;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Sends the element double-clicked in the explorer tree to the activation service, which opens
 * it (a diagram in its editor, for instance). Picking is handled by UmlExplorerPickingManager.
 */
public class UmlExplorerActivateSender implements MouseListener {

    /*
     * Double click event
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        Object source = e.getSource();

        if (source instanceof Tree) {
            Tree tree = (Tree) source;
            TreeItem[] items = tree.getSelection();
            // Double-clicks on an empty or multiple selection do nothing.
            if (items.length == 1) {
                Object selectedObject = items[0].getData();
                // Rows not backed by a model element, such as dependency containers, are ignored.
                if (selectedObject instanceof ModelElementAdapter) {
                    IElement selectedElement = ((ModelElementAdapter) selectedObject).getElement();

                    IActivationService activationService = O.getDefault().getActivationService();
                    activationService.fireActivate(selectedElement);
                }
            }
        }
    }

    /*
     * Mouse down event
     */
    @Override
    public void mouseDown(MouseEvent e) {
    }

    /*
     * Mouse up event
     */
    @Override
    public void mouseUp(MouseEvent e) {
    }

}
