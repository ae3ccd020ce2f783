/*
 * Layer command asking for one column header's orientation to be forced horizontal, forced
 * vertical or toggled; FlipColumnHeaderOrientationCommandhandler reads the mode and column
 * position to act on the header layer.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.commands;

import org.eclipse.nebula.widgets.nattable.command.AbstractColumnCommand;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

public class FlipColumnHeaderOrientationCommand extends AbstractColumnCommand {

	
	public enum Mode {
		FORCE_HORIZONTAL,
		FORCE_VERICAL,
		FLIP
	}
	
	/**
	 * The two-argument constructor passes FLIP explicitly, so this initial value only matters when
	 * a constructor leaves the field unset.
	 */
	private Mode mode = Mode.FLIP;
	
	public FlipColumnHeaderOrientationCommand(ILayer layer, int columnPosition, Mode mode) {
		super(layer, columnPosition);
		this.mode = mode;
	}

	/**
	 * Copy constructor
	 * @param command
	 */
	protected FlipColumnHeaderOrientationCommand(FlipColumnHeaderOrientationCommand command) {
        super(command);
        // Cloning must carry the mode over, or copies would fall back to the FLIP initial value.
        this.mode = command.getMode();
    }

	@Override
	public ILayerCommand cloneCommand() {
		return new FlipColumnHeaderOrientationCommand(this);
	}
	
	public FlipColumnHeaderOrientationCommand(ILayer layer, int columnPosition) {
		this(layer, columnPosition, Mode.FLIP);
	}

	public Mode getMode() {
		return mode;
	}

}
