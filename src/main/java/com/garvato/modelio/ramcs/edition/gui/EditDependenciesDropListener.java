/*
 * Accepts drops of model elements on the dependencies table and passes each dropped artifact to
 * the controller. The controller decides whether it becomes a required RAMC, and the dialog is
 * then refreshed so the table shows the data model.
 */
package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.ui.dnd.ModelElementTransfer;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;

/**
 * Drop on the dependencies table: the dropped RAMC artifacts become required RAMCs of the edited
 * one (never the edited RAMC itself).
 */
public class EditDependenciesDropListener extends DropTargetAdapter {
    private final EditRamcDialog dialog;
    private final EditRamcController controller;
    /**
     * The edited RAMC; it is skipped when dropped so that it never depends on itself.
     */
    private final IArtifact ramc;

    public EditDependenciesDropListener(EditRamcDialog dialog, EditRamcController controller, IArtifact ramc) {
        this.dialog = dialog;
        this.controller = controller;
        this.ramc = ramc;
    }

    @Override
    public void dragEnter(DropTargetEvent event) {
        // Only model elements can be dropped, and only moved.
        if (!ModelElementTransfer.getInstance().isSupportedType(event.currentDataType)) {
            // DROP_NONE makes SWT show the drop as refused.
            event.detail = DND.DROP_NONE;
        } else {
            event.detail = DND.DROP_MOVE;
        }
    }

    @Override
    public void drop(DropTargetEvent event) {
        if (!(event.data instanceof IElement[])) {
            // Data that is not an element array is refused and nothing is added.
            event.detail = DND.DROP_NONE;
            return;
        }
        for (IElement element : (IElement[]) event.data) {
            if (element instanceof IArtifact && !element.equals(this.ramc)) {
                // The controller also refuses artifacts without the model component stereotype and
                // RAMCs already listed. Its result is ignored here, so those are skipped silently.
                this.controller.addRequiredRamc((IArtifact) element);
            }
        }
        // Refreshes once after the whole batch, even when nothing was added.
        this.dialog.refresh();
    }
}
