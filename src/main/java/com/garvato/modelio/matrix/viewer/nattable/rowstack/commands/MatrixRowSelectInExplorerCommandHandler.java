/*
 * Handles MatrixRowSelectInExplorerCommand by reading the cell value at the command's column and
 * shifted row in the target layer, then asking the Modelio navigation service to navigate to it.
 * The value is used when it is an MObject, or when it is an IAdaptable that adapts to one, and
 * ignored otherwise.
 */
package com.garvato.modelio.matrix.viewer.nattable.rowstack.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Command handler selecting the element of a row in the model explorer
 */
public class MatrixRowSelectInExplorerCommandHandler implements ILayerCommandHandler<MatrixRowSelectInExplorerCommand> {
    // modelio navigation service
    private IModelioNavigationService navigationService;

    /**
     * The grid layer argument is accepted but not stored; only the navigation service is kept.
     */
    @SuppressWarnings("unused")
    public MatrixRowSelectInExplorerCommandHandler(ILayer gridLayer, IModelioNavigationService navigationService) {
        this.navigationService = navigationService;
    }

    @Override
    public Class<MatrixRowSelectInExplorerCommand> getCommandClass() {
        return MatrixRowSelectInExplorerCommand.class;
    }

    @Override
    public boolean doCommand(ILayer targetLayer, MatrixRowSelectInExplorerCommand command) {
        int col = command.getColumnPosition();
        int row = command.getRowPosition();

        // The row is reduced by one to skip the column header row, e.g. position 1 reads layer row
        // 0.
        Object value = targetLayer.getDataValueByPosition(col, row-1);
        if (value instanceof MObject) {
            navigationService.fireNavigate((MObject) value);
        } else if(value instanceof IAdaptable) {
            MObject mObj = ((IAdaptable) value).getAdapter(MObject.class);
            if(mObj != null) {
                navigationService.fireNavigate(mObj);
            }
        }

        // Returns true even when nothing was navigated, so the command still counts as handled.
        return true;
    }


}
