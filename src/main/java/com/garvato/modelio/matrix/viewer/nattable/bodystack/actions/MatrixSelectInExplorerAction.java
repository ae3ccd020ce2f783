/*
 * Mouse action that wraps the clicked cell's NatTable position in a MatrixSelectInExplorerCommand
 * and sends it down the NatTable.
 */
package com.garvato.modelio.matrix.viewer.nattable.bodystack.actions;

import com.garvato.modelio.matrix.viewer.nattable.bodystack.commands.MatrixSelectInExplorerCommand;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.selection.action.AbstractMouseSelectionAction;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.swt.events.MouseEvent;

public class MatrixSelectInExplorerAction extends AbstractMouseSelectionAction {

    public MatrixSelectInExplorerAction() {
    }

    @Override
    public void run(NatTable natTable, MouseEvent event) {

        // Positions are NatTable grid positions that include the header row and column; the
        // handler subtracts those offsets itself.
        NatEventData eventData = (NatEventData) event.data;
        int columnPosition = eventData.getColumnPosition();
        int rowPosition = eventData.getRowPosition();
        MatrixSelectInExplorerCommand command = new MatrixSelectInExplorerCommand(natTable, columnPosition, rowPosition);
        natTable.doCommand(command);
    }

}
