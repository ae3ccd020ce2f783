/*
 * Configures a NatTable column header so that each header cell is drawn with either horizontal or
 * vertical text and icon, chosen by the config label HSTRING or VSTRING on that cell.
 * configureLayer gives every model column the HSTRING label through a column override accumulator
 * on the header data layer. configureRegistry registers, for each label, a sortable gradient
 * painter, a style read from the shared table theme, a display converter and a never-editable
 * rule. configureUiBindings maps header gestures to resizing, sorting, flipping a column's
 * orientation and selecting its element in the explorer. MatrixSortHeaderLayer then swaps the
 * label in row 0 for columns flagged vertical.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack;

import com.garvato.modelio.matrix.editor.DefaultLabelProvider;
import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.actions.MatrixColumnAutoResizeAction;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.actions.MatrixColumnSelectInExplorerAction;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommand;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.actions.MatrixRowAutoResizeAction;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IConfiguration;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.layer.cell.ColumnOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.layer.cell.ILayerCell;
import org.eclipse.nebula.widgets.nattable.painter.cell.GradientBackgroundPainter;
import org.eclipse.nebula.widgets.nattable.resize.action.ColumnResizeCursorAction;
import org.eclipse.nebula.widgets.nattable.resize.action.RowResizeCursorAction;
import org.eclipse.nebula.widgets.nattable.resize.event.ColumnResizeEventMatcher;
import org.eclipse.nebula.widgets.nattable.resize.event.RowResizeEventMatcher;
import org.eclipse.nebula.widgets.nattable.resize.mode.ColumnResizeDragMode;
import org.eclipse.nebula.widgets.nattable.resize.mode.RowResizeDragMode;
import org.eclipse.nebula.widgets.nattable.selection.action.AbstractMouseSelectionAction;
import org.eclipse.nebula.widgets.nattable.sort.action.SortColumnAction;
import org.eclipse.nebula.widgets.nattable.sort.event.ColumnHeaderClickEventMatcher;
import org.eclipse.nebula.widgets.nattable.sort.painter.SortableHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.nebula.widgets.nattable.ui.action.ClearCursorAction;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconConverter;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconPainter;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.VerticalTextIconPainter;
import org.modelio.platform.model.ui.nattable.parts.theme.ModelioTableTheme;

public class ColumnHeaderConfiguration implements IConfiguration {

    /**
     * Only keeps references. The model's columns are read when configureLayer and
     * configureRegistry run, so the column count at that moment decides which columns get labels
     * and converters.
     */
    public ColumnHeaderConfiguration(DataLayer columnHeaderDataLayer, TableDataModel dataModel) {

        this.dataModel = dataModel;

        this.columnHeaderDataLayer = columnHeaderDataLayer;
    }

    @Override
    public void configureLayer(ILayer layer) {

        // The cast requires that any accumulator already on the layer be a
        // ColumnOverrideLabelAccumulator; another type throws ClassCastException. When none is
        // set, a new one is installed and read back, so acc is always the instance the layer uses.
        ColumnOverrideLabelAccumulator acc = (ColumnOverrideLabelAccumulator) this.columnHeaderDataLayer
                .getConfigLabelAccumulator();
        if (acc == null) {
            this.columnHeaderDataLayer.setConfigLabelAccumulator(new ColumnOverrideLabelAccumulator(this.columnHeaderDataLayer));
            acc = (ColumnOverrideLabelAccumulator) this.columnHeaderDataLayer.getConfigLabelAccumulator();
        }

        // This request the header to read label horizontal first.
        int col = 0;
        // Only the count of columns matters here; the column objects are not used. For 3 columns,
        // indices 0, 1 and 2 each get HSTRING on top of any other override labels. A column added
        // after this runs gets no label.
        for (Object column : this.dataModel.getColumns()) {
            acc.registerColumnOverridesOnTop(col, HSTRING);
            col++;
        }

    }

    @Override
    public void configureRegistry(IConfigRegistry configRegistry) {

        // The two calls touch disjoint keys (HSTRING versus VSTRING), so their order does not
        // matter.
        configureHorizontalHeader(configRegistry);
        configureVerticalHeader(configRegistry);
    }

    @Override
    public void configureUiBindings(UiBindingRegistry bindings) {

        // registerFirst puts each binding ahead of those already registered, so these matrix
        // bindings win over earlier ones for the same gesture. Button 0 matches a plain move near
        // a column border and shows the resize cursor; button 1 starts a drag resize.
        bindings.registerFirstMouseMoveBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new ColumnResizeCursorAction());

        bindings.registerFirstMouseDragMode(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new ColumnResizeDragMode());

        // A double click on a column border runs the matrix auto-resize action instead of sorting
        // the column.
        bindings.registerFirstDoubleClickBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new MatrixColumnAutoResizeAction());

        // The same three gestures on a row border inside the header region resize the header row's
        // height.
        bindings.registerFirstMouseMoveBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new RowResizeCursorAction());

        bindings.registerFirstMouseDragMode(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new RowResizeDragMode());

        bindings.registerFirstDoubleClickBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new MatrixRowAutoResizeAction());

        // Appended last rather than first, so it only runs when no resize matcher above took the
        // move; it resets the cursor when the pointer leaves a border.
        bindings.registerMouseMoveBinding(new MouseEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new ClearCursorAction());

        // The tolerant matcher ignores double clicks within 5 pixels of any cell edge, so a double
        // click on a border reaches the auto-resize actions and not sorting. Without Ctrl the sort
        // replaces the current one; with Ctrl, below, the column is added to it. Middle click
        // (button 2) flips orientation, and Ctrl+Alt left click (button 1) selects in the
        // explorer.
        bindings.registerFirstDoubleClickBinding(new MyColumnHeaderClickEventMatcher(SWT.NONE, 1),
                new SortColumnAction(false));

        // force incremental
        bindings.registerFirstDoubleClickBinding(new MyColumnHeaderClickEventMatcher(SWT.CTRL, 1),
                new SortColumnAction(true));

        // Flip the orientation of the header text
        bindings.registerFirstSingleClickBinding(new MouseEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, NO_BUTTON + 2),
                new FlipColumnHeaderOrientationAction());

        // Select element in explorer
        bindings.registerFirstSingleClickBinding(new MouseEventMatcher(SWT.CTRL | SWT.ALT, GridRegion.COLUMN_HEADER,
                NO_BUTTON + 1), new MatrixColumnSelectInExplorerAction());

    }

    /**
     * Builds the vertical painter chain: the vertical text and icon painter inside a gradient
     * background, wrapped so the sort indicator is drawn. Every registration is keyed by VSTRING,
     * so it only affects cells carrying that label.
     */
    private void configureVerticalHeader(IConfigRegistry configRegistry) {

        SortableHeaderTextPainter painter = new SortableHeaderTextPainter(new GradientBackgroundPainter(
                new VerticalTextIconPainter(), true), true, true);

        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, painter, DisplayMode.NORMAL, VSTRING);

        // Same theme colours and font as the horizontal style; only the two alignment values are
        // the vertical-specific ones.
        final Style vCellStyle = new Style();
        vCellStyle.setAttributeValue(CellStyleAttributes.FONT, colorScheme.headerFont );
        vCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, colorScheme.headerForeground);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, colorScheme.headerGradientForeground);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, colorScheme.headerGradientBackground);
        vCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, colorScheme.verticalColumnHeaderHAlign);
        vCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, colorScheme.verticalColumnHeaderVAlign);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE,
                vCellStyle, DisplayMode.NORMAL, VSTRING);

        configureLabelProvider(configRegistry, VSTRING);

        // Registered for EDIT mode so a header cell with this label never opens an editor.
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE,
                DisplayMode.EDIT, VSTRING);
    }

    /**
     * Mirror of configureVerticalHeader for HSTRING, using the horizontal text and icon painter
     * and the horizontal alignments.
     */
    private void configureHorizontalHeader(IConfigRegistry configRegistry) {

        SortableHeaderTextPainter painter = new SortableHeaderTextPainter(new GradientBackgroundPainter(new TextIconPainter(), true),
                true, true);

        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, painter, DisplayMode.NORMAL, HSTRING);

        final Style hCellStyle = new Style();

        hCellStyle.setAttributeValue(CellStyleAttributes.FONT, colorScheme.headerFont);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, colorScheme.headerGradientForeground);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, colorScheme.headerGradientBackground);

        hCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, colorScheme.headerForeground);

        hCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, colorScheme.horizontalColumnHeaderHAlign);
        hCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, colorScheme.horizontalColumnHeaderVAlign);

        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, hCellStyle, DisplayMode.NORMAL, HSTRING);

        configureLabelProvider(configRegistry, HSTRING);

        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE,
                DisplayMode.EDIT, HSTRING);

    }

    /**
     * Every pass registers under the same mode and tag, so each registration replaces the one
     * before. The converter left in place is the one built for the last column's class. With no
     * columns, no converter is registered.
     */
    private void configureLabelProvider(IConfigRegistry configRegistry, String tag) {

        for (Object colObject : this.dataModel.getColumns()) {
            // Label provider for user objects
            configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER,
                    new TextIconConverter(loadLabelProvider(colObject.getClass())), DisplayMode.NORMAL, tag);

        }
    }

    /**
     * When the data model supplies a header label provider, it is returned for every type and the
     * type argument is ignored. Only when it is null is a DefaultLabelProvider built for the given
     * class.
     */
    private ILabelProvider loadLabelProvider(Class<? extends Object> type) {

        ILabelProvider provider = this.dataModel.getColumnHeaderLabelProvider();

        if (provider == null) {
            provider = new DefaultLabelProvider(type);
        }

        return provider;
    }

    // Action to flip the orientation of the header text
    private static class FlipColumnHeaderOrientationAction extends AbstractMouseSelectionAction {

        public FlipColumnHeaderOrientationAction() {
        }

        /**
         * super.run lets the base mouse selection action process the click first. The position is
         * turned into a model index so the orientation flag follows the column when columns are
         * moved or hidden.
         */
        @Override
        public void run(NatTable natTable, MouseEvent event) {

            super.run(natTable, event);
            NatEventData eventData = (NatEventData) event.data;
            int columnPosition = eventData.getColumnPosition();
            int columnIndex = natTable.getColumnIndexByPosition(columnPosition);

            FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(natTable, columnIndex);
            natTable.doCommand(command);
        }

    }

    /**
     * Overriden because of the special margin the column header seems to have at all borders
     */
    private static class MyColumnHeaderClickEventMatcher extends ColumnHeaderClickEventMatcher {

        public MyColumnHeaderClickEventMatcher(int stateMask, int button) {
            super(stateMask, button);
        }

        /**
         * Matches only when the base header-click match holds and the point lies more than
         * TOLERANCE pixels inside every edge. For a cell at x=100 with width 80, event.x must be
         * between 106 and 174. When no cell lies under the point, it never matches.
         */
        @Override
        public boolean matches(NatTable natTable, MouseEvent event, LabelStack regionLabels) {

            boolean superMatch = super.matches(natTable, event, regionLabels);

            ILayerCell cell = natTable.getCellByPosition(natTable.getColumnPositionByX(event.x),
                    natTable.getRowPositionByY(event.y));
            if (cell != null) {
                Rectangle cellBounds = cell.getBounds();
                if (superMatch && (event.x > cellBounds.x + TOLERANCE) && (event.x < cellBounds.x + cellBounds.width - TOLERANCE)
                        && (event.y > cellBounds.y + TOLERANCE) && (event.y < cellBounds.y + cellBounds.height - TOLERANCE)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        /**
         * Margin in pixels, kept clear of each cell edge for sorting.
         */
        private static final int TOLERANCE = 5;
    }

    /**
     * Header data layer whose label accumulator configureLayer installs or reuses.
     */
    private final DataLayer columnHeaderDataLayer;

    /**
     * Base for SWT button numbers: NO_BUTTON + 1 is the left button and NO_BUTTON + 2 is the
     * middle button.
     */
    private static final int NO_BUTTON = 0;

    /**
     * Public so MatrixSortHeaderLayer can swap HSTRING and VSTRING on header cells.
     */
    public static final String HSTRING = "HSTRING";

    public static final String VSTRING = "VSTRING";

    private TableDataModel dataModel;
    /**
     * Theme singleton read once at construction and used for every header style.
     */
    private ModelioTableTheme colorScheme = ModelioTableTheme.getInstance();

}
