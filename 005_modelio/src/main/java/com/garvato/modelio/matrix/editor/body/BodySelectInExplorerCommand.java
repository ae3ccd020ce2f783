/*
 * Immutable NatTable command that carries a body cell's column and row, each as both a position
 * and an index, plus the table it came from, so a handler can open that cell's model element in
 * the explorer. It is matched to its handler by class. The handler reads only the two indexes.
 */
package com.garvato.modelio.matrix.editor.body;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

public class BodySelectInExplorerCommand implements ILayerCommand {

    /**
     * Positions are visible coordinates and indexes are model coordinates; a caller passes both,
     * and nothing here checks that they agree.
     */
    private final int rowPosition;
    private final int columnPosition;
    private final int rowIndex;
    private final int columnIndex;
    private final NatTable natTable;

    public BodySelectInExplorerCommand(NatTable natTable, int columnPosition, int columnIndex, int rowPosition, int rowIndex) {
        this.columnPosition = columnPosition;
        this.columnIndex = columnIndex;
        this.rowPosition = rowPosition;
        this.rowIndex = rowIndex;
        this.natTable = natTable;
    }

    @Override
    public NatTable getNatTable() {
        return this.natTable;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRowPosition() {
        return rowPosition;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getColumnPosition() {
        return columnPosition;
    }

    @Override
    public ILayerCommand cloneCommand() {
        // The copy keeps all five values, so a handler that receives a clone sees the same cell.
        return new BodySelectInExplorerCommand(natTable, columnPosition, columnIndex, rowPosition, rowIndex);
    }

    @Override
    public boolean convertToTargetLayer(ILayer layer) {
        // no layer conversion here
        return false;
    }
}
