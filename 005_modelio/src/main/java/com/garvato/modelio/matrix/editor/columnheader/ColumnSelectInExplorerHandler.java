/*
 * Handles ColumnSelectInExplorerCommand by looking up the header value of the command's column.
 * When that value is a model object, it asks the navigation service to show it.
 */
package com.garvato.modelio.matrix.editor.columnheader;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.modelio.app.core.navigate.IModelioNavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

class ColumnSelectInExplorerHandler implements ILayerCommandHandler<ColumnSelectInExplorerCommand> {
    /**
     * Held from construction; the layer argument of doCommand is not used.
     */
    private final DefaultColumnHeaderDataLayer columnHeaderDataLayer;
    private IModelioNavigationService navigationService;

    public ColumnSelectInExplorerHandler(DefaultColumnHeaderDataLayer columnHeaderDataLayer,
            IModelioNavigationService navigationService) {
        this.columnHeaderDataLayer = columnHeaderDataLayer;
        this.navigationService = navigationService;
    }

    @Override
    public boolean doCommand(ILayer layer, ColumnSelectInExplorerCommand command) {
        int index = command.getColumnIndex();

        // Reads row 0 of the header data layer at the command's column index, the single header
        // row's value for that column.
        Object data = this.columnHeaderDataLayer.getDataValue(index, 0);
        if (data instanceof MObject) {
            this.navigationService.fireNavigate((MObject) data);
        }
        // Returns true whether or not a model object was found, so the command is treated as
        // handled either way.
        return true;
    }

    @Override
    public Class<ColumnSelectInExplorerCommand> getCommandClass() {
        return ColumnSelectInExplorerCommand.class;
    }

}
