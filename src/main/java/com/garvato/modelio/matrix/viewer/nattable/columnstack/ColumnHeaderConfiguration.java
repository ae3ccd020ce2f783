/*
 * Sets up the matrix column header: every header column gets a horizontal-orientation label, and
 * each of the two labels gets a painter, style, display converter and read-only rule. Mouse
 * gestures are bound for resizing, sorting, flipping orientation and selecting a column element in
 * the explorer. NatTable calls configureLayer, configureRegistry and configureUiBindings. The
 * labels added in configureLayer are the keys under which the registry entries are looked up.
 * MatrixSortHeaderLayer swaps HSTRING for VSTRING on row 0 of columns it holds as vertical, so
 * each header cell picks up one of the two attribute sets registered here. The column count and
 * the optional header label provider both come from the shared TableDataModel.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack;

import com.garvato.modelio.matrix.editor.DefaultLabelProvider;
import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.actions.MatrixColumnAutoResizeAction;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.actions.MatrixColumnSelectInExplorerAction;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommand;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.actions.MatrixRowAutoResizeAction;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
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

/**
 * Default ColumnHeader Painter and configuration
 */
public class ColumnHeaderConfiguration implements IConfiguration {
    /**
     * Config label keying the horizontal header painter, style, converter and edit rule;
     * configureLayer puts it on every model column.
     */
    public static final String HSTRING = "HSTRING"; //$NON-NLS-1$
    /**
     * Config label keying the vertical header attributes; it reaches a cell only where the sort
     * header layer swaps it in for HSTRING.
     */
    public static final String VSTRING = "VSTRING";//$NON-NLS-1$
    /**
     * Used as an SWT state mask of zero, the same value as SWT.NONE, so bindings built with it
     * match only when no modifier key is held.
     */
    private static final int NO_BUTTON = 0;
    /**
     * Header data layer whose label accumulator configureLayer fills; it has to be the layer the
     * header cells are read from for the labels to apply.
     */
    private final DataLayer columnHeaderDataLayer;
    /**
     * Source of the column list, which is counted for labels and converters, and of the optional
     * header label provider.
     */
    private TableDataModel dataModel;

    /**
     * Shared theme instance supplying header font, colours and alignments for both orientations.
     */
    private ModelioTableTheme colorScheme = ModelioTableTheme.getInstance();

    /**
     * Configure default ColumnHeader Painter and configuration
     */
    public ColumnHeaderConfiguration(final DataLayer columnHeaderDataLayer, TableDataModel dataModel) {
        // Only stores references; nothing is registered until NatTable calls the configure
        // methods.
        this.dataModel = dataModel;
        this.columnHeaderDataLayer = columnHeaderDataLayer;
    }

    @Override
    public void configureLayer(ILayer natLayer) {
        // Reuses an accumulator already set on the layer, which must be a
        // ColumnOverrideLabelAccumulator for the cast to succeed; when none is set, a new one is
        // installed and read back.
        ColumnOverrideLabelAccumulator acc = (ColumnOverrideLabelAccumulator) this.columnHeaderDataLayer.getConfigLabelAccumulator();
        if (acc == null) {
            this.columnHeaderDataLayer.setConfigLabelAccumulator(new ColumnOverrideLabelAccumulator(this.columnHeaderDataLayer));
            acc = (ColumnOverrideLabelAccumulator) this.columnHeaderDataLayer.getConfigLabelAccumulator();
        }
        int col = 0;
        // Registers HSTRING for indices 0 to n-1, where n is the model's column count at this
        // moment. With three columns, indices 0, 1 and 2 each get HSTRING on top of their other
        // overrides. Columns added later get no label until this runs again.
        for (@SuppressWarnings("unused") Object column:this.dataModel.getColumns()) {
            acc.registerColumnOverridesOnTop(col, HSTRING);
            col++;
        }
    }

    
    /**
     * Register default paint/styles
     */
    @Override
    public void configureRegistry(final IConfigRegistry configRegistry) {
        // The two calls register under different labels, so neither overwrites the other.
        configureHorizontalHeader(configRegistry);
        configureVerticalHeader(configRegistry);
    }

    /**
     * Bind acion to mouse events
     */
    @Override
    public void configureUiBindings(final UiBindingRegistry bindings) {
        // Each registerFirst call inserts its binding ahead of those already registered, so
        // bindings added further down are checked before these resize bindings. The sort matchers
        // therefore reject clicks near cell borders, which lets double-clicks there fall through
        // to auto-resize. The ClearCursorAction binding uses the plain register call and sits
        // behind every other move binding, so it only resets the cursor where no resize matcher
        // fired. Ctrl double-click adds to the current sort, plain double-click replaces it,
        // middle button flips orientation, and Ctrl+Alt left click selects in the explorer.
        bindings.registerFirstMouseMoveBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new ColumnResizeCursorAction());
        bindings.registerFirstMouseDragMode(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new ColumnResizeDragMode());
        bindings.registerFirstDoubleClickBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new MatrixColumnAutoResizeAction());
        bindings.registerFirstMouseMoveBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new RowResizeCursorAction());
        bindings.registerFirstMouseDragMode(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new RowResizeDragMode());
        bindings.registerFirstDoubleClickBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new MatrixRowAutoResizeAction());

        // No Resize cursor on cells
        bindings.registerMouseMoveBinding(new MouseEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new ClearCursorAction());

        // Sort, replacing the current sort
        bindings.registerFirstDoubleClickBinding(
                new MyColumnHeaderClickEventMatcher(NO_BUTTON, MouseEventMatcher.LEFT_BUTTON),
                new SortColumnAction(false));
        // Sort, accumulating with the current sort (Ctrl)
        bindings.registerFirstDoubleClickBinding(
                new MyColumnHeaderClickEventMatcher(SWT.CTRL, MouseEventMatcher.LEFT_BUTTON),
                new SortColumnAction(true));
        // flip Header (middle button)
        bindings.registerFirstSingleClickBinding(
                new MouseEventMatcher(NO_BUTTON, GridRegion.COLUMN_HEADER, 2),
                new FlipColumnHeaderOrientationAction());
        // select column element in explorer (Ctrl+Alt)
        bindings.registerFirstSingleClickBinding(
                new MouseEventMatcher(SWT.CTRL | SWT.ALT, GridRegion.COLUMN_HEADER, MouseEventMatcher.LEFT_BUTTON),
                new MatrixColumnSelectInExplorerAction());
    }

    /**
     * Flips the orientation of the clicked column header.
     */
    private static class FlipColumnHeaderOrientationAction extends AbstractMouseSelectionAction {
        /**
         * Sends the column index rather than the position, so the command names the underlying
         * column even when columns are reordered or hidden.
         */
        @Override
        public void run(final NatTable natTable, final org.eclipse.swt.events.MouseEvent event) {
            super.run(natTable, event);
            // NatTable's binding dispatch stores a NatEventData in event.data, which carries the
            // clicked grid position.
            NatEventData natEvent = (NatEventData) event.data;
            int columnPosition = natEvent.getColumnPosition();
            int columnIndex = natTable.getColumnIndexByPosition(columnPosition);
            FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(natTable, columnIndex);
            natTable.doCommand(command);
        }
    }

    /**
     * Narrows the standard header click matcher to clicks at least TOLERANCE pixels inside the
     * header cell, keeping a border band free for the resize bindings.
     */
    private static class MyColumnHeaderClickEventMatcher extends ColumnHeaderClickEventMatcher {
        private static final int TOLERANCE = 5;

        public MyColumnHeaderClickEventMatcher(int stateMask, int button) {
            super(stateMask, button);
        }

        @Override
        public boolean matches(NatTable natTable, MouseEvent event, LabelStack regionLabels) {
            boolean superMatch = super.matches(natTable, event, regionLabels);
            // Looks up the cell under the pointer in table coordinates; when there is no cell
            // there, the method returns false.
            ILayerCell cell = natTable.getCellByPosition(natTable.getColumnPositionByX(event.x),
                    natTable.getRowPositionByY(event.y));
            if (cell != null) {
                Rectangle cellBounds = cell.getBounds();
                // All four comparisons are strict. For example, a cell with x=100 and width=80
                // matches only for event.x from 106 to 174, and the same 5-pixel margin applies to
                // y and height.
                if (superMatch && event.x > cellBounds.x + TOLERANCE && event.x < cellBounds.x + cellBounds.width - TOLERANCE
                        && event.y > cellBounds.y + TOLERANCE && event.y < cellBounds.y + cellBounds.height - TOLERANCE) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }

    /**
     * Attributes for VSTRING: a VerticalTextIconPainter over a gradient background, wrapped in the
     * sortable header painter, with the theme's vertical-header alignments.
     */
    private void configureVerticalHeader(final IConfigRegistry configRegistry) {
        SortableHeaderTextPainter cellPainter = new SortableHeaderTextPainter(
                new GradientBackgroundPainter(new VerticalTextIconPainter(), true), true, true);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, cellPainter, DisplayMode.NORMAL,
                VSTRING);

        Style vCellStyle = new Style();
        vCellStyle.setAttributeValue(CellStyleAttributes.FONT, colorScheme.headerFont);
        vCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, colorScheme.headerForeground);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR,
                colorScheme.headerGradientForeground);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR,
                colorScheme.headerGradientBackground);
        vCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT,
                colorScheme.verticalColumnHeaderHAlign);
        vCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, colorScheme.verticalColumnHeaderVAlign);

        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, vCellStyle, DisplayMode.NORMAL,
                VSTRING);
        configureLabelProvider(configRegistry, VSTRING);

        // Header cells carrying this label are never editable.
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE,
                DisplayMode.EDIT, VSTRING);
    }

    /**
     * Same setup as configureVerticalHeader, differing only in the TextIconPainter and the theme's
     * horizontal-header alignments, keyed by HSTRING.
     */
    private void configureHorizontalHeader(final IConfigRegistry configRegistry) {
        SortableHeaderTextPainter hCellPainter = new SortableHeaderTextPainter(
                new GradientBackgroundPainter(new TextIconPainter(), true), true, true);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, hCellPainter, DisplayMode.NORMAL,
                HSTRING);
        Style hCellStyle = new Style();
        hCellStyle.setAttributeValue(CellStyleAttributes.FONT, colorScheme.headerFont);
        hCellStyle
                .setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, colorScheme.headerGradientForeground);
        hCellStyle
                .setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, colorScheme.headerGradientBackground);
        hCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, colorScheme.headerForeground);

        hCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT,
                colorScheme.horizontalColumnHeaderHAlign);
        hCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, colorScheme.horizontalColumnHeaderVAlign);

        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, hCellStyle, DisplayMode.NORMAL,
                HSTRING);
        configureLabelProvider(configRegistry, HSTRING);
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE,
                DisplayMode.EDIT, HSTRING);

    }

    /**
     * Registers at most one converter per label. The loop body ignores the column and breaks after
     * its first pass, so it serves only as a non-empty check; with zero model columns no converter
     * is registered for the label.
     */
    private void configureLabelProvider(IConfigRegistry configRegistry, String cellLabel) {
        for (@SuppressWarnings("unused") Object colObject:this.dataModel.getColumns()) {
            configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER,
                    new TextIconConverter(loadColumnLabelProvider()), DisplayMode.NORMAL, cellLabel);
            break;
        }
    }

    /**
     * Prefers the model's own header label provider. Without one, it returns a provider that
     * resolves a delegate per element class through loadLabelProvider and caches it, so each class
     * is resolved once for the lifetime of that provider.
     */
    private ILabelProvider loadColumnLabelProvider() {
        ILabelProvider provider = this.dataModel.getColumnHeaderLabelProvider();
        if (provider != null) {
            return provider;
        }
        return new LabelProvider() {
            private final Map<Class<?>, ILabelProvider> providers = new HashMap<>();

            private ILabelProvider get(Object element) {
                // Keyed by the exact runtime class, so a subclass gets its own entry even when its
                // parent class is already cached.
                return this.providers.computeIfAbsent(element.getClass(), c -> loadLabelProvider(c));
            }

            @Override
            public String getText(Object element) {
                // Null elements skip the lookup, which would fail on getClass, and get the base
                // LabelProvider text, an empty string.
                return element == null ? super.getText(element) : get(element).getText(element);
            }

            @Override
            public org.eclipse.swt.graphics.Image getImage(Object element) {
                // Same null handling as getText; the base class returns no image for null.
                return element == null ? super.getImage(element) : get(element).getImage(element);
            }
        };
    }
    
    /**
     * Asks the model again for a header provider and otherwise builds a DefaultLabelProvider for
     * the given class. When the model still returns null, as on the path from
     * loadColumnLabelProvider, each class gets its own DefaultLabelProvider.
     */
    private ILabelProvider loadLabelProvider(Class<? extends Object> type) {
        ILabelProvider provider = this.dataModel.getColumnHeaderLabelProvider();

        if (provider == null) { // No valid provider found, fallback
            provider = new DefaultLabelProvider(type);
        }
        return provider;
    }

}
