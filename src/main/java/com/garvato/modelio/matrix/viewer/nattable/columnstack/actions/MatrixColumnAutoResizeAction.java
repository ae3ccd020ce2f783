package com.garvato.modelio.matrix.viewer.nattable.columnstack.actions;

import org.eclipse.nebula.widgets.nattable.resize.action.AutoResizeColumnAction;

/**
 * Mouse action that fits the width of the column under the cursor to its content.
 */
public class MatrixColumnAutoResizeAction extends AutoResizeColumnAction {
    // NatTable's action does the resize on the column under the cursor.
}
