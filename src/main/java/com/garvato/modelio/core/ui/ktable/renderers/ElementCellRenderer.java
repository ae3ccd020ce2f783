/*
 * Draws an element cell as its name, through toText, with the element's UML icon over the right
 * end of the cell.
 */
package com.garvato.modelio.core.ui.ktable.renderers;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.app.StandardImageService;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableModel;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Draws a model element cell as the element icon and name.
 */
public class ElementCellRenderer extends DefaultCellRenderer {

    public ElementCellRenderer(KTable table, int style) {
        super(style);
    }

    @Override
    protected String toText(Object content) {
        return content instanceof IModelElement ? ((IModelElement) content).getName() : super.toText(content);
    }

    @Override
    public void drawCell(GC gc, Rectangle rect, int col, int row, Object content, boolean focus, boolean fixed, boolean clicked, KTableModel model) {
        super.drawCell(gc, rect, col, row, content, focus, fixed, clicked, model);
        if (content instanceof IElement) {
            Image icon = StandardImageService.getUmlIcon((IElement) content);
            if (icon != null) {
                // Right-aligned with a 2 pixel margin and centred vertically: a 16 pixel icon in a
                // cell at x 0, y 0, 100 wide and 20 high is drawn at (82, 2); an icon taller than
                // the cell starts at its top.
                gc.drawImage(icon, rect.x + rect.width - icon.getBounds().width - 2, rect.y + Math.max(0, (rect.height - icon.getBounds().height) / 2));
            }
        }
    }
}
