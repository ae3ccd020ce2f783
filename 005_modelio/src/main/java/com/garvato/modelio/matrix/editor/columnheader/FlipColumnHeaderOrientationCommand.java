/*
 * Immutable NatTable command asking for one header column's orientation to change. When isVertical
 * is null the handler toggles the current orientation; otherwise it forces vertical for true and
 * horizontal for false. The mouse action builds the null form, and the four-argument constructor
 * supplies an explicit orientation.
 */
package com.garvato.modelio.matrix.editor.columnheader;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

public class FlipColumnHeaderOrientationCommand implements ILayerCommand {

    private final int columnPosition;
    private final int columnIndex;
    /**
     * Boxed so that null can mean "toggle"; callers must test for null before unboxing.
     */
    private final Boolean isVertical;
    private final NatTable natTable;

    public FlipColumnHeaderOrientationCommand(NatTable natTable, int columnPosition, int columnIndex) {
        this.columnPosition = columnPosition;
        this.columnIndex = columnIndex;
        this.natTable = natTable;

        // Null here selects the toggle branch in the handler.
        this.isVertical = null;
    }

    public FlipColumnHeaderOrientationCommand(NatTable natTable, int columnPosition, int columnIndex, Boolean isVertical) {
        this.columnPosition = columnPosition;
        this.columnIndex = columnIndex;
        this.natTable = natTable;

        this.isVertical = isVertical;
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

    /**
     * May return null; see the field.
     */
    public Boolean isVertical() {
        return isVertical;
    }

    @Override
    public ILayerCommand cloneCommand() {
        // Passes isVertical through so a clone keeps the same toggle-or-force intent.
        return new FlipColumnHeaderOrientationCommand(natTable, columnPosition, columnIndex, isVertical);
    }

    @Override
    public boolean convertToTargetLayer(ILayer layer) {
        // no layer conversion here
        return false;
    }

}
