/*
 * Handles BodySelectInExplorerCommand by reading the value at the command's cell and passing it to
 * the navigation service when it is a model object.
 */
package com.garvato.modelio.matrix.editor.body;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.modelio.app.core.navigate.IModelioNavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class BodySelectInExplorerHandler implements ILayerCommandHandler<BodySelectInExplorerCommand> {
    /**
     * This layer, given at construction, is the one read; the layer passed to doCommand is
     * ignored.
     */
    private final ILayer layer;
    private IModelioNavigationService navigationService;


    public BodySelectInExplorerHandler(ILayer layer, IModelioNavigationService navigationService) {
        this.layer = layer;
        this.navigationService = navigationService;
    }

    @Override
    public boolean doCommand(ILayer aLayer, BodySelectInExplorerCommand command) {
        int col = command.getColumnIndex();
        int row = command.getRowIndex();

        // The command's column and row indexes are passed here as the coordinates.
        Object data = this.layer.getDataValueByPosition(col, row);
        if (data instanceof MObject) {
            this.navigationService.fireNavigate((MObject) data);
        }
        // Returns true even when nothing was navigated, so the command counts as handled.
        return true;
    }

    @Override
    public Class<BodySelectInExplorerCommand> getCommandClass() {
        return BodySelectInExplorerCommand.class;
    }

}
