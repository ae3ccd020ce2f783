package com.garvato.modelio.matrix.viewer.nattable.rowstack.actions;

import com.garvato.modelio.matrix.viewer.nattable.rowstack.commands.MatrixRowSelectInExplorerCommand;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.selection.action.AbstractMouseSelectionAction;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.swt.events.MouseEvent;

/**
 * Mouse action that asks the layer stack to navigate to the model element behind the clicked row header.
 */
public class MatrixRowSelectInExplorerAction extends AbstractMouseSelectionAction {

    @Override
    public void run(NatTable natTable, MouseEvent event) {
        NatEventData natEvent = (NatEventData) event.data;
        MatrixRowSelectInExplorerCommand command = new MatrixRowSelectInExplorerCommand(natTable, natEvent.getColumnPosition(), natEvent.getRowPosition());
        natTable.doCommand(command);
    }
}
