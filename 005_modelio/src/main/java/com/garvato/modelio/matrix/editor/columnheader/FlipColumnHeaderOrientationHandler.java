package com.garvato.modelio.matrix.editor.columnheader;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.event.ColumnVisualChangeEvent;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;

/**
 * Applies orientation commands to the sort header layer. A null orientation toggles the column via
 * flipHeader. A given orientation is forced and the header row's height is set to match. Either
 * way a visual-change event is then fired so the column is repainted.
 */
public class FlipColumnHeaderOrientationHandler implements ILayerCommandHandler<FlipColumnHeaderOrientationCommand> {
    private final MatrixSortHeaderLayer sortHeaderLayer;
    private DefaultColumnHeaderDataLayer columnHeaderDataLayer;


    public FlipColumnHeaderOrientationHandler(MatrixSortHeaderLayer sortHeaderLayer, DefaultColumnHeaderDataLayer columnHeaderDataLayer) {
        this.sortHeaderLayer = sortHeaderLayer;
        this.columnHeaderDataLayer = columnHeaderDataLayer;
    }

    @Override
    public boolean doCommand(ILayer layer, FlipColumnHeaderOrientationCommand command) {
        int index = command.getColumnIndex();
        Boolean isVertical = command.isVertical();

        if (isVertical == null) {
            // Toggling leaves the header row height unchanged; only the forced branch below
            // resizes it.
            sortHeaderLayer.flipHeader(index);
        } else {
            // apply given orientation
            sortHeaderLayer.forceHeaderOrientation(index, isVertical.booleanValue());
            // Sets row position 0, the whole header row, so the new height applies to every
            // column. It is 140 pixels for vertical text and 20 for horizontal.
            if (isVertical.booleanValue()) {
                columnHeaderDataLayer.setRowHeightByPosition(0, 140);
            } else {
                columnHeaderDataLayer.setRowHeightByPosition(0, 20);
            }

        }

        // The range covers one column, from index up to but not including index + 1.
        sortHeaderLayer.fireLayerEvent(new ColumnVisualChangeEvent(layer, new Range(index, index + 1)) {
            @Override
            public ILayerEvent cloneEvent() {
                return null;
            }
        });

        // Returns true so the command is treated as handled after the event fires.
        return true;
    }

    @Override
    public Class<FlipColumnHeaderOrientationCommand> getCommandClass() {
        return FlipColumnHeaderOrientationCommand.class;
    }
}
