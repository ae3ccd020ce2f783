package com.garvato.modelio.matrix.viewer.nattable.rowstack.commands;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

/**
 * Layer command carrying the column and row position of the cell whose element is shown in the
 * model explorer.
 */
public class MatrixRowSelectInExplorerCommand implements ILayerCommand {
    private int colPosition;
    private int rowPosition;
    private ILayer layer;

    /**
     * Copy constructor used by cloneCommand; the clone shares the same layer reference.
     */
    protected MatrixRowSelectInExplorerCommand(MatrixRowSelectInExplorerCommand command) {
        this.layer = command.layer;
        this.colPosition = command.colPosition;
        this.rowPosition = command.rowPosition;
    }

    @Override
    public ILayerCommand cloneCommand() {
        return new MatrixRowSelectInExplorerCommand(this);
    }

    public MatrixRowSelectInExplorerCommand(ILayer layer, int columnPosition, int rowPosition) {
        this.layer = layer;
        this.colPosition = columnPosition;
        this.rowPosition = rowPosition;
    }

    @Override
    public boolean convertToTargetLayer(ILayer targetLayer) {
        return false;
    }

    /**
     * Return the column position of the element to select
     * 
     * @return the column position of the element to select
     */
    public int getColumnPosition() {
        return this.colPosition;
    }

    /**
     * Return the row position of the element to select
     * 
     * @return the row position of the element to select
     */
    public int getRowPosition() {
        return this.rowPosition;
    }
}
