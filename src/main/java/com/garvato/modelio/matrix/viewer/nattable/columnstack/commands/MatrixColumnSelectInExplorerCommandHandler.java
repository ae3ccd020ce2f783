/*
 * Handles MatrixColumnSelectInExplorerCommand by reading the data value at the command's position
 * and, when that value is a model object or adapts to one, asking the navigation service to
 * navigate to it.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.commands;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.vcore.smkernel.mapi.MObject;

public class MatrixColumnSelectInExplorerCommandHandler implements ILayerCommandHandler<MatrixColumnSelectInExplorerCommand> {

    private IModelioNavigationService navigationService;

    public MatrixColumnSelectInExplorerCommandHandler(ILayer layer, IModelioNavigationService navigationService) {
        this.navigationService = navigationService;
    }

    @Override
    public Class<MatrixColumnSelectInExplorerCommand> getCommandClass() {
        return MatrixColumnSelectInExplorerCommand.class;
    }

    @Override
    public boolean doCommand(ILayer targetLayer, MatrixColumnSelectInExplorerCommand command) {
        int col = command.getColumnPosition();
        int row = command.getRowPosition();
        // The value is read one column left of the recorded position: a click at column 3, row 2
        // reads column 2, row 2.
        Object value = targetLayer.getDataValueByPosition(col-1, row);
        if (value instanceof MObject) {
            navigationService.fireNavigate((MObject)value);
        }
        else if (value instanceof IAdaptable) {
            MObject mObj = ((IAdaptable)value).getAdapter(MObject.class);
            if (mObj != null)
                navigationService.fireNavigate(mObj);
        }
        // The command counts as handled even when no model object was found.
        return true;
    }
}
