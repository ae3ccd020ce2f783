package com.garvato.modelio.matrix.viewer.nattable.rowstack;

import com.garvato.modelio.matrix.editor.DefaultLabelProvider;
import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.actions.MatrixColumnAutoResizeAction;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.actions.MatrixRowAutoResizeAction;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.actions.MatrixRowSelectInExplorerAction;

import java.io.Serializable;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.IConfiguration;
import org.eclipse.nebula.widgets.nattable.config.IEditableRule;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.eclipse.nebula.widgets.nattable.data.IRowIdAccessor;
import org.eclipse.nebula.widgets.nattable.edit.EditConfigAttributes;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.cell.AbstractOverrider;
import org.eclipse.nebula.widgets.nattable.layer.cell.RowOverrideLabelAccumulator;
import org.eclipse.nebula.widgets.nattable.painter.cell.GradientBackgroundPainter;
import org.eclipse.nebula.widgets.nattable.resize.action.ColumnResizeCursorAction;
import org.eclipse.nebula.widgets.nattable.resize.action.RowResizeCursorAction;
import org.eclipse.nebula.widgets.nattable.resize.event.ColumnResizeEventMatcher;
import org.eclipse.nebula.widgets.nattable.resize.event.RowResizeEventMatcher;
import org.eclipse.nebula.widgets.nattable.resize.mode.ColumnResizeDragMode;
import org.eclipse.nebula.widgets.nattable.resize.mode.RowResizeDragMode;
import org.eclipse.nebula.widgets.nattable.sort.painter.SortableHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.style.CellStyleAttributes;
import org.eclipse.nebula.widgets.nattable.style.DisplayMode;
import org.eclipse.nebula.widgets.nattable.style.Style;
import org.eclipse.nebula.widgets.nattable.ui.action.ClearCursorAction;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.swt.SWT;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconConverter;
import org.modelio.platform.model.ui.nattable.parts.data.texticon.TextIconPainter;
import org.modelio.platform.model.ui.nattable.parts.theme.ModelioTableTheme;

/**
 *
 * Configuration for the row header of the matrix: row labels, mouse bindings
 * for the resize and select in explorer operations, header style and label
 * providers.
 *
 */
public class RowHeaderConfiguration implements IConfiguration {
    /**
     * Label attached to every row header cell; the style, the never-editable rule and the display
     * converter below are all registered against it.
     */
    private static final String ROW = "CustomRow";
    private static final int NO_BUTTON = 0;

    /**
     * data layer that is configured
     */
    private DataLayer rowHeaderDataLayer;

    protected TableDataModel dataModel;

    /**
     * Colors scheme used by the table
     */
    private ModelioTableTheme colorScheme = ModelioTableTheme.getInstance();

    /**
     * The data model supplies the row objects, the row header data provider and the label provider
     * used by all configuration steps.
     */
    public RowHeaderConfiguration(DataLayer rowHeaderDataLayer, TableDataModel dataModel) {
        this.dataModel = dataModel;
        this.rowHeaderDataLayer = rowHeaderDataLayer;

    }

    @Override
    public void configureLayer(ILayer layer) {

        // update label for all rows
        AbstractOverrider l = (AbstractOverrider) rowHeaderDataLayer.getConfigLabelAccumulator();
        // An accumulator already set on the layer is reused rather than replaced, so it must be an
        // AbstractOverrider or this cast throws.
        if (l == null) {
            IDataProvider rowHeaderDataProvider = this.dataModel.getRowHeaderDataProvider();
            // Overrides are keyed by the row id that this accessor returns, which is the model's
            // row index of the row object; the header data provider must be an IRowDataProvider.
            l = new RowOverrideLabelAccumulator((IRowDataProvider<?>) rowHeaderDataProvider, new IRowIdAccessor<Object>() {

                @Override
                public Serializable getRowId(Object rowObject) {
                    return dataModel.getRowIndex(rowObject);
                }
            });
            rowHeaderDataLayer.setConfigLabelAccumulator(l);
        }

        // The keys 0..n-1 follow the order of getRows(), so they match only if getRowIndex returns
        // each object's position in that list; with no rows nothing is registered.
        int row = 0;
        for (Object o : dataModel.getRows()) {
            l.registerOverridesOnTop(row, new String[] { ROW });
            row++;
        }
        // The single header column gets a fixed width of 140 pixels each time the layer is
        // configured.
        rowHeaderDataLayer.setColumnWidthByPosition(0, 140);
    }

    /**
     * register mouse event bindings for the row header
     */
    @Override
    public void configureUiBindings(UiBindingRegistry bindings) {
        /* RowHeader Mouse move and drag bindings for the row resize operation */
        bindings.registerFirstMouseMoveBinding(new RowResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, NO_BUTTON), new RowResizeCursorAction());
        // The move binding only sets the resize cursor near a row edge; the drag binding uses the
        // same edge test plus the left button to start the resize.
        bindings.registerFirstMouseDragMode(new RowResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, MouseEventMatcher.LEFT_BUTTON), new RowResizeDragMode());
        
        /* RowHeader Double Click binding for the autoresize operation */
        bindings.registerDoubleClickBinding(new RowResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, MouseEventMatcher.LEFT_BUTTON), new MatrixRowAutoResizeAction());

        /* RowHeader Mouse move and drag bindings for the column resize operation.*/
        bindings.registerFirstMouseMoveBinding(new ColumnResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, NO_BUTTON), new ColumnResizeCursorAction());
        // Dragging a vertical edge in the row header widens the header column itself; the column
        // double-click below is registered first, so near a column edge it takes precedence over
        // the row auto-resize.
        bindings.registerFirstMouseDragMode(new ColumnResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, MouseEventMatcher.LEFT_BUTTON), new ColumnResizeDragMode());
        /*RowHeader double click for the column autoresize operation : column fit to it's content*/
        bindings.registerFirstDoubleClickBinding(new ColumnResizeEventMatcher(NO_BUTTON, GridRegion.ROW_HEADER, MouseEventMatcher.LEFT_BUTTON), new MatrixColumnAutoResizeAction());

        // clear cursor
        bindings.registerMouseMoveBinding(new MouseEventMatcher(SWT.NONE, GridRegion.ROW_HEADER, NO_BUTTON), new ClearCursorAction());
              
        /* ctrl+alt left click on row Header : select in explorer */
        bindings.registerFirstSingleClickBinding(new MouseEventMatcher(SWT.CTRL | SWT.ALT, GridRegion.ROW_HEADER, MouseEventMatcher.LEFT_BUTTON), new MatrixRowSelectInExplorerAction());
    
     
    }

    @Override
    public void configureRegistry(IConfigRegistry configRegistry) {
        configureRegistryForROW(configRegistry);

    }

    /**
     * The painter is bound to the ROW_HEADER region label, while style, edit rule and converter
     * use the custom ROW label.
     */
    private void configureRegistryForROW(IConfigRegistry configRegistry) {
        // Key Header style
        SortableHeaderTextPainter cellPainter = new SortableHeaderTextPainter(new GradientBackgroundPainter(new TextIconPainter(), false), true, true);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_PAINTER, cellPainter, DisplayMode.NORMAL, GridRegion.ROW_HEADER);

        // Fonts, colours and alignments come from the shared table theme, so all matrices render
        // their headers alike.
        Style hCellStyle = new Style();
        hCellStyle.setAttributeValue(CellStyleAttributes.FONT, colorScheme.headerFont);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_FOREGROUND_COLOR, colorScheme.headerGradientForeground);
        hCellStyle.setAttributeValue(CellStyleAttributes.GRADIENT_BACKGROUND_COLOR, colorScheme.headerGradientBackground);
        hCellStyle.setAttributeValue(CellStyleAttributes.FOREGROUND_COLOR, colorScheme.headerForeground);
        hCellStyle.setAttributeValue(CellStyleAttributes.HORIZONTAL_ALIGNMENT, colorScheme.rowHeaderHAlign);
        hCellStyle.setAttributeValue(CellStyleAttributes.VERTICAL_ALIGNMENT, colorScheme.rowHeaderVAlign);
        configRegistry.registerConfigAttribute(CellConfigAttributes.CELL_STYLE, hCellStyle, DisplayMode.NORMAL, ROW);

        // Registered for EDIT mode, so row header cells never open an editor.
        configRegistry.registerConfigAttribute(EditConfigAttributes.CELL_EDITABLE_RULE, IEditableRule.NEVER_EDITABLE, DisplayMode.EDIT, ROW);

        this.configureLabelProvider(configRegistry);

    }

    /**
     * Sets the TextIconConverter configured with the label provider defined for
     * each row element type is set in the the CellConfigAttributes.
     * DISPLAY_CONVERTER config attribute
     *
     * @param configRegistry
     */
    private void configureLabelProvider(IConfigRegistry configRegistry) {
        // One converter serves every row, so its default provider is not built for one row's
        // class; with no rows no converter is registered.
        if (!this.dataModel.getRows().isEmpty()) {
            configRegistry.registerConfigAttribute(CellConfigAttributes.DISPLAY_CONVERTER, new TextIconConverter(this.loadLabelProvider(Object.class)), DisplayMode.NORMAL,
                    ROW);
        }
    }

    /**
     * gets the label provider for the Headers
     *
     * @param type
     *            {@link Class} of the element for which we need to find a label
     *            provider
     * @return the row header {@link ILabelProvider} of the data model, or a
     *         default one for the given type
     */
    private ILabelProvider loadLabelProvider(Class<? extends Object> type) {
        // The model's provider takes precedence; the per-type default is built only when the model
        // returns null.
        ILabelProvider provider = this.dataModel.getRowHeaderLabelProvider();
        if (provider == null) {
            provider = new DefaultLabelProvider(type);
        }
        return provider;
    }

}
