/*
 * Applies a FlipColumnHeaderOrientationCommand to the MatrixSortHeaderLayer given at construction,
 * then fires a visual change event for that column so the table redraws it. The command's mode
 * picks between forcing vertical, forcing horizontal and toggling. Returning true reports the
 * command as handled.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.commands;

import com.garvato.modelio.matrix.viewer.nattable.columnstack.MatrixSortHeaderLayer;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.coordinate.Range;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.event.ColumnVisualChangeEvent;
import org.eclipse.nebula.widgets.nattable.layer.event.ILayerEvent;

public class FlipColumnHeaderOrientationCommandhandler implements ILayerCommandHandler<FlipColumnHeaderOrientationCommand> {

	private final MatrixSortHeaderLayer sortHeaderLayer;

	public FlipColumnHeaderOrientationCommandhandler(MatrixSortHeaderLayer sortHeaderLayer) {
		this.sortHeaderLayer = sortHeaderLayer;
	}

	@Override
	public boolean doCommand(ILayer layer, FlipColumnHeaderOrientationCommand command) {
		// The command's column position is passed to the header layer unchanged as its index.
		int index = command.getColumnPosition();
		switch (command.getMode()) {
		case FORCE_HORIZONTAL:
			this.sortHeaderLayer.forceHeaderOrientation(index, false);
			break;
		case FORCE_VERICAL:
			this.sortHeaderLayer.forceHeaderOrientation(index, true);
			break;
		case FLIP:
			this.sortHeaderLayer.flipHeader(index);
			break;
		default:
			break;

		}

		// The range end is exclusive, so index 4 gives Range(4, 5), which covers only that column.
		this.sortHeaderLayer.fireLayerEvent(new ColumnVisualChangeEvent(layer, new Range(index, index + 1)) {
			@Override
			public ILayerEvent cloneEvent() {
				return null;
			}
		});
		return true;
	}

	@Override
	public Class<FlipColumnHeaderOrientationCommand> getCommandClass() {
		return FlipColumnHeaderOrientationCommand.class;
	}
}
