/*
 * Carries the clicked cell's grid position from MatrixSelectInExplorerAction to
 * MatrixSelectInExplorerCommandHandler. The command is not translated between layers, so the
 * handler receives the positions exactly as the action recorded them.
 */
package com.garvato.modelio.matrix.viewer.nattable.bodystack.commands;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

public class MatrixSelectInExplorerCommand implements ILayerCommand {

    public MatrixSelectInExplorerCommand(ILayer layer, int columnPosition, int rowPosition) {
        this.layer = layer;
        this.colPosition = columnPosition;
        this.rowPosition = rowPosition;
    }

    /**
     * Copy constructor used by cloneCommand; the copy shares the same layer reference.
     */
    protected MatrixSelectInExplorerCommand(MatrixSelectInExplorerCommand command) {
        this.layer = command.layer;
        this.colPosition = command.colPosition;
        this.rowPosition = command.rowPosition;
    }

    /**
     * Always reports that no conversion happened, so the positions are never rewritten into
     * another layer's coordinates.
     */
    @Override
    public boolean convertToTargetLayer(ILayer targetLayer) {
        return false;
    }

    @Override
    public ILayerCommand cloneCommand() {
        return new MatrixSelectInExplorerCommand(this);
    }

    public int getColumnPosition() {

        return colPosition;
    }

    public int getRowPosition() {

        return rowPosition;
    }

    private ILayer layer;

    private int colPosition;

    private int rowPosition;

}
