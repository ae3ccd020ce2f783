package com.garvato.modelio.matrix.viewer.nattable.rowstack.actions;

import org.eclipse.nebula.widgets.nattable.resize.action.AutoResizeRowAction;

/**
 * Mouse action that fits the height of the row under the cursor to its content.
 */
public class MatrixRowAutoResizeAction extends AutoResizeRowAction {
    // NatTable's action does the resize on the row under the cursor.
}
