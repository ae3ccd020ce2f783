/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.nattable.editors;

import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.CellPainterDecorator;
import org.eclipse.nebula.widgets.nattable.painter.cell.VerticalTextPainter;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;

/**
 * Paints the icon above the text, written bottom up, of a {@link TextIcon} display value.
 */
public class VerticalTextIconPainter extends CellPainterDecorator {
    public VerticalTextIconPainter() {
        super(new VerticalTextPainter(), CellEdgeEnum.TOP, new TextIconPainter.IconPainter());
    }
}
