/*
 * Sets up a NatTable column header. It tags every data-model column with labels, binds painters,
 * styles and display converters to those labels in the registry, and maps mouse gestures to
 * actions. Those gestures cover resizing, sorting, and Ctrl+Alt click to select in the explorer. A
 * right click flips the header's orientation. configureLayer and configureLabelProvider number
 * columns the same way, from 0 in getColumns order, so label CUSTOM_n and its converter refer to
 * the same column.
 */
package com.garvato.modelio.matrix.editor.columnheader;

import com.garvato.modelio.matrix.editor.DefaultLabelProvider;
import com.garvato.modelio.matrix.editor.data.TableDataModel;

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
import org.eclipse.nebula.widgets.nattable.layer.cell.ColumnOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.BeveledBorderDecorator;
import org.eclipse.nebula.widgets.nattable.resize.action.AutoResizeColumnAction;
import org.eclipse.nebula.widgets.nattable.resize.action.AutoResizeRowAction;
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
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.style.VerticalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.ui.action.ClearCursorAction;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.modelio.core.ui.nattable.editors.TextIconConverter;
import org.modelio.core.ui.nattable.editors.TextIconPainter;
import org.modelio.core.ui.nattable.editors.VerticalTextIconPainter;
import org.modelio.ui.UIColor;

public class ColumnHeaderConfiguration implements IConfiguration {

    /**
     * HSTRING selects horizontal header painting. VSTRING selects vertical painting and is
     * registered here but never put on a column by this class. CUSTOM and CUSTOM_n select display
     * converters.
     */
    public static final String HSTRING = "HSTRING";
    public static final String VSTRING = "VSTRING";
    public static final String CUSTOM = "CUSTOM";

    /**
     * Its label accumulator receives the per-column labels in configureLayer.
     */
    private final DataLayer columnHeaderDataLayer;
    /**
     * Provides the columns to label and an optional shared header label provider.
     */
    private TableDataModel dataModel;

    /**
     * Constructs an instance of Column Header Configuration with the given data provider (table data model) and column header data
     * layer.
     * 
     * @param dataModel
     *            object that provides functionalities that concern the displayed content
     * @param columnHeaderDataLayer
     *            the data layer of the column header
     */
    public ColumnHeaderConfiguration(TableDataModel dataModel, DataLayer columnHeaderDataLayer) {
        this.dataModel = dataModel;
        this.columnHeaderDataLayer = columnHeaderDataLayer;
    }

    @Override
    public void configureLayer(ILayer layer) {
        // set column labels
        ColumnOverrideLabelAccumulator acc = (ColumnOverrideLabelAccumulator) columnHeaderDataLayer.getConfigLabelAccumulator();
        // Creates and installs a new accumulator when none exists, then reads it back so acc is
        // never null below. An existing accumulator of another type makes the cast above throw
        // ClassCastException.
        if (acc == null) {
            columnHeaderDataLayer.setConfigLabelAccumulator(new ColumnOverrideLabelAccumulator(columnHeaderDataLayer));
            acc = (ColumnOverrideLabelAccumulator) columnHeaderDataLayer.getConfigLabelAccumulator();
        }

        // Only the count of columns matters here; the column objects themselves are not read.
        int col = 0;
        for (Object o : this.dataModel.getColumns()) {
            // These labels are placed ahead of any already on the column, so the registry finds
            // them first. CUSTOM_n comes before CUSTOM, so a per-column converter is preferred
            // over the shared one. For three columns, column 1 gets HSTRING, CUSTOM_1, CUSTOM.
            acc.registerColumnOverridesOnTop(col, new String[] {HSTRING, CUSTOM + "_" + col, CUSTOM});
            col++;
        }
    }

    @Override
    public void configureRegistry(IConfigRegistry configRegistry) {
        this.configureRegistryForHSTRING(configRegistry);
        this.configureRegistryForVSTRING(configRegistry);
        this.configureLabelProvider(configRegistry);
    }

    @Override
    public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
        // mouse move bindings
        uiBindingRegistry.registerFirstMouseMoveBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new ColumnResizeCursorAction());
        uiBindingRegistry.registerFirstMouseMoveBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 0),
                new RowResizeCursorAction());
        uiBindingRegistry.registerMouseMoveBinding(new MouseEventMatcher(), new ClearCursorAction());

        // drag mode
        uiBindingRegistry.registerFirstMouseDragMode(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new ColumnResizeDragMode());
        uiBindingRegistry.registerDoubleClickBinding(new ColumnResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new AutoResizeColumnAction());
        uiBindingRegistry.registerFirstMouseDragMode(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new RowResizeDragMode());
        uiBindingRegistry.registerDoubleClickBinding(new RowResizeEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, 1),
                new AutoResizeRowAction());

        // Sorting
        uiBindingRegistry.registerFirstSingleClickBinding(new ColumnHeaderClickEventMatcher(SWT.NONE, 1), new SortColumnAction(
                false));
        uiBindingRegistry.registerFirstSingleClickBinding(new ColumnHeaderClickEventMatcher(SWT.CTRL, 1), new SortColumnAction(
                true));

        // Select in explorer
        uiBindingRegistry.registerFirstSingleClickBinding(new ColumnHeaderClickEventMatcher(SWT.CTRL | SWT.ALT, 1), new SelectInExplorerAction());

        // Flip header orientation
        uiBindingRegistry.registerFirstSingleClickBinding(new ColumnHeaderClickEventMatcher(SWT.NONE, 3), new FlipColumnHeaderOrientationAction());
    }

    /**
     * A default style configuration for the column header of the grid.
     * 
     * @param configRegistry
     *            The {@link IConfigRegistry} of the grid.
     */
    private void configureRegistryForVSTRING(IConfigRegistry configRegistry) {
        // renderer: fill cell and text (vertical text)
        BeveledBorderDecorator decorator = new BeveledBorderDecorator(new SortableHeaderTextPainter(new VerticalTextIconPainter(),
                true, true));
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, decorator, DisplayMode.NORMAL, VSTRING);

        // style
        Style vCellStyle = new Style();
        // Same colours and font as HSTRING; only the alignment differs, left/top here against
        // center/middle.
        vCellStyle.setAttributeValue(CellStyleAttributes.BACKGROUND_COLOR, UIColor.TABLE_HEADER_BG);
        vCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, UIColor.BLACK);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, GUIHelper.COLOR_WHITE);
        vCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, GUIHelper.getColor(136, 212, 215));
        vCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.LEFT);
        vCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, VerticalAlignmentEnum.TOP);
        // No border style is set, so the border comes from the beveled decorator.
        vCellStyle.setAttributeValue(CellStyleAttributes.BORDER_STYLE, null);
        vCellStyle.setAttributeValue(CellStyleAttributes.FONT, GUIHelper.DEFAULT_FONT);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, vCellStyle, DisplayMode.NORMAL, VSTRING);

        // editor
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE,
                IEditableRule.NEVER_EDITABLE, DisplayMode.EDIT, VSTRING);
    }

    /**
     * A default style configuration for the column header of the grid.
     * 
     * @param configRegistry
     *            The {@link IConfigRegistry} of the grid.
     */
    private void configureRegistryForHSTRING(IConfigRegistry configRegistry) {
        // renderer: fill cell and text (horizontal text)
        BeveledBorderDecorator decorator = new BeveledBorderDecorator(new SortableHeaderTextPainter(new TextIconPainter(),
                true, true));
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, decorator, DisplayMode.NORMAL, HSTRING);

        // style
        Style hCellStyle = new Style();
        hCellStyle.setAttributeValue(CellStyleAttributes.BACKGROUND_COLOR, UIColor.TABLE_HEADER_BG);
        hCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, UIColor.BLACK);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, GUIHelper.COLOR_WHITE);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, GUIHelper.getColor(136, 212, 215));
        hCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, HorizontalAlignmentEnum.CENTER);
        hCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, VerticalAlignmentEnum.MIDDLE);
        hCellStyle.setAttributeValue(CellStyleAttributes.BORDER_STYLE, null);
        hCellStyle.setAttributeValue(CellStyleAttributes.FONT, GUIHelper.DEFAULT_FONT);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, hCellStyle, DisplayMode.NORMAL, HSTRING);

        // editor
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE,
                IEditableRule.NEVER_EDITABLE, DisplayMode.EDIT, HSTRING);
    }

    /**
     * configureLabelProvider calls this once per column, and each call replaces the previous
     * CUSTOM converter. The shared CUSTOM label therefore ends up with the last column's provider.
     */
    private void configureRegistryForCUSTOM(IConfigRegistry configRegistry, ILabelProvider type) {
        configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, new TextIconConverter(type), DisplayMode.NORMAL,
                CUSTOM);
    }

    /**
     * Register a display converter for each column, using the column header label provider of the data model, or a
     * {@link DefaultLabelProvider} for the class of the column when there is none.
     * 
     * @param configRegistry
     *            The {@link IConfigRegistry} of the grid.
     */
    public void configureLabelProvider(IConfigRegistry configRegistry) {

        int col = 0;
        // For each column n, registers a converter under CUSTOM_n built from that column's
        // provider. Column 2 gets label CUSTOM_2 with a TextIconConverter over its provider.
        for (Object colObject : dataModel.getColumns()) {
            // The column object's runtime class is used, so a null entry in getColumns throws
            // NullPointerException here.
            ILabelProvider provider = this.loadLabelProvider(colObject.getClass());
            configureRegistryForCUSTOM(configRegistry, provider);
            configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, new TextIconConverter(provider), DisplayMode.NORMAL,
                    CUSTOM + "_" + col);
            col++;
        }

    }

    /**
     * Returns the data model's header label provider for every column when it is non-null. The
     * type is used only to build the DefaultLabelProvider fallback.
     */
    private ILabelProvider loadLabelProvider(Class<? extends Object> type) {

        ILabelProvider provider = this.dataModel.getColumnHeaderLabelProvider();
        if (provider == null) {
            provider = new DefaultLabelProvider(type);
        }

        return provider;
    }

    /**
     * A MouseAction for flipping the Orientation of a column header on right click.
     */
    private static class FlipColumnHeaderOrientationAction extends AbstractMouseSelectionAction {

        @Override
        public void run(NatTable natTable, MouseEvent event) {
            // Lets the base selection action record the click state before the column is resolved.
            super.run(natTable, event);

            // Converts the click's x coordinate to a visible column position, then to the model
            // column index behind it.
            int columnPosition = natTable.getColumnPositionByX(event.x);
            int columnIndex = natTable.getColumnIndexByPosition(columnPosition);

            FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(natTable, columnPosition, columnIndex);
            // Dispatched through the table so the registered FlipColumnHeaderOrientationHandler
            // receives it.
            natTable.doCommand(command);
        }
    };

    /**
     * A MouseAction for selecting a column inside the Modelio explorer.
     */
    private static class SelectInExplorerAction extends AbstractMouseSelectionAction {

        @Override
        public void run(NatTable natTable, MouseEvent event) {
            super.run(natTable, event);

            // Resolves the clicked column as a position and then an index, as in the flip action.
            int columnPosition = natTable.getColumnPositionByX(event.x);
            int columnIndex = natTable.getColumnIndexByPosition(columnPosition);

            ColumnSelectInExplorerCommand command = new ColumnSelectInExplorerCommand(natTable, columnPosition, columnIndex);
            natTable.doCommand(command);
        }
    };
}
