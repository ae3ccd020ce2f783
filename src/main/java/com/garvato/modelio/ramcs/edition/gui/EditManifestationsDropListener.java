/*
 * Accepts drops of model elements on the manifestations table and passes each dropped model
 * element to the controller. The controller keeps only name spaces, dictionaries and requirement
 * containers not yet listed, and the dialog is then refreshed to redraw the table.
 */
package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop on the manifestations table: the dropped name spaces, dictionaries and requirement
 * containers become elements exported by the edited RAMC.
 */
public class EditManifestationsDropListener extends DropTargetAdapter {
    private final EditRamcDialog dialog;
    private final EditRamcController controller;

    public EditManifestationsDropListener(EditRamcDialog dialog, EditRamcController controller) {
        this.dialog = dialog;
        this.controller = controller;
    }

    @Override
    public void dragEnter(DropTargetEvent event) {
        // Only model elements can be dropped, and only moved.
        if (!ModelElementTransfer.getInstance().isSupportedType(event.currentDataType)) {
            event.detail = DND.DROP_NONE;
        } else {
            event.detail = DND.DROP_MOVE;
        }
    }

    @Override
    public void drop(DropTargetEvent event) {
        if (!(event.data instanceof IElement[])) {
            // Anything but an element array is refused, leaving the data model unchanged.
            event.detail = DND.DROP_NONE;
            return;
        }
        for (IElement element : (IElement[]) event.data) {
            // Elements that are not model elements are skipped. The controller filters the rest by
            // type and duplicates, and its result is ignored here.
            if (element instanceof IModelElement) {
                this.controller.addExportedElement((IModelElement) element);
            }
        }
        // One refresh after the whole batch redraws the table from the data model.
        this.dialog.refresh();
    }
}
