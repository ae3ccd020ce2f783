/*
 * Handles MatrixSelectInExplorerCommand by reading the value under the clicked cell and asking the
 * Modelio navigation service to navigate to it. Values that are model objects, or that adapt to
 * one, are navigated to; all other values are ignored.
 */
package com.garvato.modelio.matrix.viewer.nattable.bodystack.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command handler for the MatrixSelectInExplorerCommand.
 */
public class MatrixSelectInExplorerCommandHandler implements ILayerCommandHandler<MatrixSelectInExplorerCommand> {

    public MatrixSelectInExplorerCommandHandler(ILayer layer, IModelioNavigationService navigationService) {
        super();
        this.navigationService = navigationService;
    }

    @Override
    public Class<MatrixSelectInExplorerCommand> getCommandClass() {

        return MatrixSelectInExplorerCommand.class;
    }

    @Override
    public boolean doCommand(ILayer targetLayer, MatrixSelectInExplorerCommand command) {

        // Example: a click at grid position (3, 2) reads the data cell (2, 1). A click on a header
        // gives a position of 0, which becomes -1 here.
        int col = command.getColumnPosition() - 1; // -1 for the row header
        int row = command.getRowPosition() - 1; // -1 for the column header
        Object value = targetLayer.getDataValueByPosition(col, row);
        // A direct MObject is used as is; an IAdaptable is asked for an MObject adapter, and a
        // null result leads to no navigation.
        if (value instanceof MObject) {
            this.navigationService.fireNavigate((MObject) value);
        } else if (value instanceof IAdaptable) {
            MObject mObj = ((IAdaptable) value).getAdapter(MObject.class);
            if (mObj != null) {
                this.navigationService.fireNavigate(mObj);
            }
        }
        // Returns true whether or not navigation happened, so the command always counts as
        // handled.
        return true;
    }

    /**
     * Object responsible for navigation into the explorer
     */
    private IModelioNavigationService navigationService;

}
