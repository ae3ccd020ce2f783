/*
 * Turns a mouse event on the table into a MatrixColumnSelectInExplorerCommand that carries the
 * clicked column and row positions, and hands it to the NatTable so a registered handler can act
 * on it.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.actions;

import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.MatrixColumnSelectInExplorerCommand;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.selection.action.AbstractMouseSelectionAction;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.swt.events.MouseEvent;

public class MatrixColumnSelectInExplorerAction extends AbstractMouseSelectionAction {


    @Override
    public void run(NatTable natTable, MouseEvent event) {
        // The cast assumes NatTable attached NatEventData to the event; the positions are in the
        // NatTable's own coordinates.
        NatEventData natEvent = (NatEventData) event.data;
        int columnPosition = natEvent.getColumnPosition();
        int rowPosition = natEvent.getRowPosition();
        {
            MatrixColumnSelectInExplorerCommand command = new MatrixColumnSelectInExplorerCommand(natTable, columnPosition, rowPosition);

            natTable.doCommand(command);
        }
    } 
}
