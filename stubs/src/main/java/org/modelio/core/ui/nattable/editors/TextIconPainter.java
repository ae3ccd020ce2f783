/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.core.ui.nattable.editors;

import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.data.convert.IDisplayConverter;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.CellPainterDecorator;
import org.eclipse.nebula.widgets.nattable.painter.cell.ICellPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.ImagePainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.swt.graphics.Image;

/**
 * Paints the icon then the text of a {@link TextIcon} display value.
 */
public class TextIconPainter extends CellPainterDecorator {
    public TextIconPainter() {
        this(new TextPainter());
    }

    protected TextIconPainter(ICellPainter textPainter) {
        super(textPainter, CellEdgeEnum.LEFT, new IconPainter());
    }

    /**
     * Paints the icon of the cell's display value.
     */
    static class IconPainter extends ImagePainter {
        IconPainter() {
            super(false);
        }

        @Override
        protected Image getImage(ILayerCell cell, IConfigRegistry configRegistry) {
            Object v = displayValue(cell, configRegistry);
            return v instanceof TextIcon ? ((TextIcon) v).getIcon() : null;
        }
    }

    static Object displayValue(ILayerCell cell, IConfigRegistry configRegistry) {
        IDisplayConverter c = configRegistry.getConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER,
                cell.getDisplayMode(), cell.getConfigLabels());
        Object v = cell.getDataValue();
        return c != null ? c.canonicalToDisplayValue(cell, configRegistry, v) : v;
    }
}
