/*
 * Layer command carrying the column and row positions of a click, for
 * MatrixColumnSelectInExplorerCommandHandler to look up the model element found there.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.commands;

import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;

public class MatrixColumnSelectInExplorerCommand implements ILayerCommand {

	private int colPosition;
	private int rowPosition;
	/**
	 * Kept only for the copy constructor; no getter exposes it.
	 */
	private ILayer layer;

	/**
	 * Copy constructor
	 * @param command
	 */
	protected MatrixColumnSelectInExplorerCommand(MatrixColumnSelectInExplorerCommand command) {
	    this.layer = command.layer;
        this.colPosition = command.colPosition;
        this.rowPosition = command.rowPosition;
    }

	@Override
	public ILayerCommand cloneCommand() {
		return new MatrixColumnSelectInExplorerCommand(this);
	}
	
	public MatrixColumnSelectInExplorerCommand(ILayer layer, int columnPosition, int rowPosition) {
		this.layer = layer;
		this.colPosition = columnPosition;
		this.rowPosition = rowPosition;
	}

    /**
     * Returning false means the stored positions are never converted to another layer's
     * coordinates; they stay as recorded at the click.
     */
    @Override
    public boolean convertToTargetLayer(ILayer targetLayer) {
        return false;
    }

    public int getColumnPosition() {
        return colPosition;
    }

    public int getRowPosition() {
        return rowPosition;
    }

}
