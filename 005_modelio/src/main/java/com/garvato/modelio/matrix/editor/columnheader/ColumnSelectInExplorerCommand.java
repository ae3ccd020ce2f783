/*
 * Immutable NatTable command naming one header column by position and by index, plus the table it
 * came from. A Ctrl+Alt click in the header dispatches it, and ColumnSelectInExplorerHandler reads
 * its index to navigate to that column's model object.
 */
package com.garvato.modelio.matrix.editor.columnheader;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

class ColumnSelectInExplorerCommand implements ILayerCommand {

    /**
     * The position is recorded for completeness; the handler reads only the index.
     */
    private final int columnPosition;
    private final int columnIndex;
    private final NatTable natTable;

    public ColumnSelectInExplorerCommand(NatTable natTable, int columnPosition, int columnIndex) {
        this.columnPosition = columnPosition;
        this.columnIndex = columnIndex;
        this.natTable = natTable;
    }

    @Override
    public NatTable getNatTable() {
        return this.natTable;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public int getColumnPosition() {
        return columnPosition;
    }

    @Override
    public ILayerCommand cloneCommand() {
        // The copy keeps the table and both coordinates unchanged.
        return new ColumnSelectInExplorerCommand(natTable, columnPosition, columnIndex);
    }

    @Override
    public boolean convertToTargetLayer(ILayer layer) {
        // no layer conversion here
        return false;
    }
}
