/*
 * Builds the right-click popup menu for the matrix row header, whose two items expand or shrink
 * rows, and holds helpers for other row-header actions. The constructor fills a static icon
 * registry shared by every instance, then builds the menu; the item providers read icons from that
 * registry, so it must be filled first. configureUiBindings then attaches that single menu to
 * right mouse-down events in the row header. Expand and shrink run NatTable resize commands on the
 * rows that the SelectionLayer reports as fully selected. Selecting in the explorer reads row or
 * column objects from the TableDataModel stored as the NatTable's data, and hands model Elements
 * to the Modelio navigation service.
 */
package com.garvato.modelio.matrix.viewer.nattable.rowstack.menu;

import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.plugin.Matrix;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommand;

import java.net.URL;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.resize.command.InitializeAutoResizeRowsCommand;
import org.eclipse.nebula.widgets.nattable.resize.command.RowResizeCommand;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.ui.NatEventData;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemProvider;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemState;
import org.eclipse.nebula.widgets.nattable.ui.menu.MenuItemProviders;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuAction;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuBuilder;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeDetectUtil;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.nebula.widgets.nattable.util.GCFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.modelio.api.modelio.Modelio;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.platform.model.ui.nattable.parts.theme.ModelioTableTheme;
import org.osgi.framework.Bundle;

/**
 * Menus for the row header. <br>
 * 
 */
public class RowHeaderMenuConfiguration extends AbstractUiBindingConfiguration {

    /**
     * Icon keys, also used as the base name of the icon files.
     */
    protected static final String FLIP_ICON = "FlipHeader";
    /**
     * Each key is lower-cased to find its icon file in the plugin bundle, so ExpandRows loads
     * icons/expandrows.png.
     */
    protected static final String EXPAND_ROWS = "ExpandRows";
    protected static final String SHRINK_ROWS = "ShrinkRows";
    protected static final String SHRINK_ALLROWS = "ShrinkAllRows";
    protected static final String EXPAND_ALLROWS = "ExpandAllRows";
    protected static final String SELECT_IN_EXPLORER = "SelectInExplorer";

    /**
     * Supplies the fully selected row positions to the expand and shrink handlers; these positions
     * are one lower than the matching NatTable row positions.
     */
    private SelectionLayer selectionLayer;

    /**
     * Icon definitions
     */
    private static ImageRegistry icons;

    /**
     * Built once in the constructor; the same Menu instance is shown on every right click in the
     * row header.
     */
    protected Menu rowHeaderMenu;

 

    /**
     * A command that is fired when a row shall be select in explorer
     * 
     *
     */
    private static class SelectInExplorerCommand implements ILayerCommand {

        /**
         * The row position in the body of the viewer the command shall affect.
         */
        private final int rowPosition;
        /**
         * The column position in the body of the viewer the command shall
         * affect.
         */
        private final int columnPosition;
        /**
         * The row index the command shall affect.
         */
        private final int rowIndex;
        /**
         * The column index the command shall affect.
         */
        private final int columnIndex;
        /**
         * The NatTable instance for which this command should be executed.
         */
        private final NatTable natTable;

        /**
         * Creates a command that shall be executed on the body of the viewer
         * the given row and column position.
         * 
         * @param natTable
         *            The NatTable instance for which this command should be
         *            executed.
         * @param columnPosition
         *            The column position in the body of the viewer the command
         *            shall affect.
         * @param columnIndex
         *            the index of the column
         * @param rowPosition
         *            The row position in the body of the viewer the command
         *            shall affect.
         * @param rowIndex
         *            the index of the row
         */
        public SelectInExplorerCommand(NatTable natTable, int columnPosition, int columnIndex, int rowPosition, int rowIndex) {
            this.columnPosition = columnPosition;
            this.columnIndex = columnIndex;
            this.rowPosition = rowPosition;
            this.rowIndex = rowIndex;
            this.natTable = natTable;
        }

        /**
         * 
         * @return The NatTable instance for which this command should be
         *         executed.
         */
        public NatTable getNatTable() {
            return this.natTable;
        }

        public int getRowIndex() {
            return this.rowIndex;
        }

        public int getRowPosition() {
            return this.rowPosition;
        }

        public int getColumnIndex() {
            return this.columnIndex;
        }

        public int getColumnPosition() {
            return this.columnPosition;
        }

        public ILayerCommand cloneCommand() {
            // Copies all five fields, so a clone targets the same table, positions and indexes as
            // the source command.
            return new SelectInExplorerCommand(this.natTable, this.columnPosition, this.columnIndex, this.rowPosition, this.rowIndex);
        }

        public boolean convertToTargetLayer(ILayer targetLayer) {
            // No position translation is done here; the command always reports that it cannot be
            // converted to the target layer.
            return false;
        }

    }

    /**
     * Serves two routes: as a layer command handler, which reads indexes from a
     * SelectInExplorerCommand, and as a menu selection listener, which reads positions from the
     * menu's NatEventData.
     */
    private static class SelectInExplorerHandler extends SelectionAdapter implements ILayerCommandHandler<SelectInExplorerCommand> {

        private final NatTable table;

        public SelectInExplorerHandler(NatTable table) {
            this.table = table;
        }

        @Override
        public boolean doCommand(ILayer targetLayer, SelectInExplorerCommand command) {
            int row = command.getRowIndex();
            int col = command.getColumnIndex();
            // Column 0 is the row header, so the row index picks the row's object; any other
            // column index picks that column's object instead, and the row is ignored.
            if (col == 0) {
                // The table's data must be the TableDataModel; any other object makes this cast
                // throw ClassCastException.
                Object obj = ((TableDataModel) this.table.getData()).getObjectAtRow(row);
                selectInExplorer(obj);
            }
            else {
                Object obj = ((TableDataModel) this.table.getData()).getObjectAtCol(col);
                selectInExplorer(obj);
            }
            // Returns true even when no Element was found, so the command counts as handled either
            // way.
            return true;
        }

        private void selectInExplorer(Object obj) {
            // Only model Elements are navigated to; null or any other object is silently ignored.
            if (obj != null && obj instanceof Element) {
                Modelio.getInstance().getNavigationService().fireNavigate((Element) obj);
            }
        }

        @Override
        public Class<SelectInExplorerCommand> getCommandClass() {
            return SelectInExplorerCommand.class;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            // Menu event positions count the column header as row 0, so one is subtracted: a click
            // on table row 3 reads data row 2. The column is not shifted, so column 0 picks the
            // row object and column position N picks getObjectAtCol(N).
            int row = MenuItemProviders.getNatEventData(e).getRowPosition() - 1;
            int col = MenuItemProviders.getNatEventData(e).getColumnPosition();
            if (col == 0) {
                Object obj = ((TableDataModel) this.table.getData()).getObjectAtRow(row);
                selectInExplorer(obj);
            }
            else {
                Object obj = ((TableDataModel) this.table.getData()).getObjectAtCol(col);
                selectInExplorer(obj);
            }
        }

    }

    public RowHeaderMenuConfiguration(final NatTable natTable, SelectionLayer selectionLayer) {
        this.selectionLayer = selectionLayer;

        // Only the first instance fills the static registry, using its table's display; every
        // later instance reuses those images.
        if (icons == null) {
            Bundle bundle = Matrix.getBundle();

            icons = new ImageRegistry(natTable.getDisplay());
            for (String k : Arrays.asList(FLIP_ICON, EXPAND_ROWS, SHRINK_ROWS, SHRINK_ALLROWS, EXPAND_ALLROWS, SELECT_IN_EXPLORER)) {
                // FileLocator.find returns null when the bundle has no such file at that path.
                URL imageUrl = FileLocator.find(bundle, new Path("icons/" + k.toLowerCase() + ".png"), null);
                icons.put(k, ImageDescriptor.createFromURL(imageUrl));
            }
        }

        // Runs after the registry is filled, because the item providers call icons.get while
        // adding their menu items.
        this.rowHeaderMenu = createRowHeaderMenu(natTable);
    }

    protected Menu createRowHeaderMenu(final NatTable natTable) {
        PopupMenuBuilder menu = new PopupMenuBuilder(natTable);

        // Expand item: runs auto-resize on the fully selected rows only (shrink false, allRows
        // false).
        menu.withMenuItemProvider(EXPAND_ROWS, new IMenuItemProvider() {

            @Override
            public void addMenuItem(NatTable table, Menu popupMenu) {
                MenuItem expandRowsItem = new MenuItem(popupMenu, SWT.PUSH);
                expandRowsItem.setText(Matrix.I18N.getString("Matrix.menu.ExpandSelectedRows"));
                expandRowsItem.setImage(icons.get(EXPAND_ROWS));
                expandRowsItem.setEnabled(true);
                expandRowsItem.addSelectionListener(new ShrinkExpandAllRowsMenuHandler(table, selectionLayer, false, false));
            }
        }).withEnabledState(EXPAND_ROWS, new IMenuItemState() {

            @Override
            public boolean isActive(NatEventData natEventData) {
                // Enabled only when the click is in column 0 below the column header row; for
                // example, position (0, 0) is the corner and leaves the item disabled.
                if (natEventData.getRowPosition() > 0 && natEventData.getColumnPosition() == 0) {
                    return true;
                }
                return false;
            }

        });

        // Shrink item: sets the fully selected rows back to DEFAULT_ROW_HEIGHT (shrink true,
        // allRows false).
        menu.withMenuItemProvider(SHRINK_ROWS, new IMenuItemProvider() {

            @Override
            public void addMenuItem(NatTable table, Menu popupMenu) {
                MenuItem shrinkRows = new MenuItem(popupMenu, SWT.PUSH);
                shrinkRows.setText(Matrix.I18N.getString("Matrix.menu.ShrinkSelectedRows"));
                shrinkRows.setImage(icons.get(SHRINK_ROWS));
                shrinkRows.setEnabled(true);
                shrinkRows.addSelectionListener(new ShrinkExpandAllRowsMenuHandler(table, selectionLayer, true, false));
            }
        }).withEnabledState(SHRINK_ROWS, new IMenuItemState() {

            @Override
            public boolean isActive(NatEventData natEventData) {
                if (natEventData.getRowPosition() > 0 && natEventData.getColumnPosition() == 0) {
                    return true;
                }
                return false;
            }

        });

        return menu.build();
    }

    @Override
    public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
        // Only a right click with no modifier keys opens the menu; the click's position is what
        // the enabled-state checks see.
        uiBindingRegistry.registerMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.ROW_HEADER, MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(this.rowHeaderMenu));
    }

    /**
     * The shrink flag picks a fixed resize to DEFAULT_ROW_HEIGHT or a content-based auto-resize;
     * the allRows flag picks every table row or only the fully selected ones.
     */
    private static class ShrinkExpandAllRowsMenuHandler extends SelectionAdapter {

        private boolean shrink;
        private boolean allRows;
        private NatTable natTable;
        private SelectionLayer selectionLayer;

        public ShrinkExpandAllRowsMenuHandler(NatTable natTable, SelectionLayer selectionLayer, boolean shrink, boolean allRows) {
            this.natTable = natTable;
            this.selectionLayer = selectionLayer;
            this.shrink = shrink;
            this.allRows = allRows;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {

            if (this.allRows) {
                // Walks NatTable row positions from 0, so the column header row is resized along
                // with the body rows.
                for (int row = 0; row < this.natTable.getRowCount(); row++) {
                    if (this.shrink) {
                        this.natTable.doCommand(new RowResizeCommand(this.natTable, row, ModelioTableTheme.DEFAULT_ROW_HEIGHT));
                    }
                    else {
                        // A new GCFactory is created for each row, so each auto-resize command
                        // measures its content with its own factory.
                        this.natTable.doCommand(new InitializeAutoResizeRowsCommand(this.natTable, row, this.natTable.getConfigRegistry(), new GCFactory(this.natTable)));
                    }
                }
            }
            else {
                // Partly selected rows are skipped, and an empty selection does nothing. A
                // selection position of 0 becomes table row 1, because the table's row 0 is the
                // column header.
                for (int row : this.selectionLayer.getFullySelectedRowPositions()) {
                    // shift the selection layer position by one row to address the table
                    int x = row + 1;

                    if (this.shrink) {
                        this.natTable.doCommand(new RowResizeCommand(this.natTable, x, ModelioTableTheme.DEFAULT_ROW_HEIGHT));
                    }
                    else {
                        this.natTable.doCommand(new InitializeAutoResizeRowsCommand(this.natTable, x, this.natTable.getConfigRegistry(), new GCFactory(this.natTable)));
                    }
                }
            }
        }

    }

    /**
     * Handles the menu item selection for flipping column header orientation.
     * 
     */
    @SuppressWarnings("unused")
    private static class FlipHeaderOrientationMenuHandler extends SelectionAdapter {

        private NatTable natTable;
        private SelectionLayer selectionLayer;

        public FlipHeaderOrientationMenuHandler(NatTable natTable, SelectionLayer selectionLayer) {
            this.natTable = natTable;
            this.selectionLayer = selectionLayer;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {

            // The clicked position is shifted by one into selection-layer coordinates, so table
            // column 1 becomes selection column 0.
            int clickedColumn = MenuItemProviders.getNatEventData(e).getColumnPosition() - 1;

            int[] selectedColumns = this.selectionLayer.getSelectedColumnPositions();
            // Sorting is needed because Arrays.binarySearch gives undefined results on an unsorted
            // array.
            Arrays.sort(selectedColumns);

            // flip every selected column when the clicked one is part of the selection
            boolean operateOnAllSelectedColumns = Arrays.binarySearch(selectedColumns, clickedColumn) >= 0;
            // For example, with columns {4, 2} selected, a click mapping to 2 flips both 2 and 4,
            // while a click mapping to 3 flips only column 3.
            if (operateOnAllSelectedColumns) {
                for (int col : selectedColumns) {
                    FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(this.natTable, col);
                    this.natTable.doCommand(command);
                }
            }
            else {
                FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(this.natTable, clickedColumn);
                this.natTable.doCommand(command);
            }
        }

    }

    /**
     * Matches row-header mouse events with the given modifier mask and button, but only when the
     * pointer is not on a cell edge.
     */
    private static class RowHeaderClickEventMatcher extends MouseEventMatcher {

        public RowHeaderClickEventMatcher(int stateMask, int button) {
            super(stateMask, GridRegion.ROW_HEADER, button);
        }

        @Override
        public boolean matches(NatTable natTable, MouseEvent event, LabelStack regionLabels) {

            if (super.matches(natTable, event, regionLabels) && isNearTheHeaderEdge(natTable, event)) {
                return true;
            }

            return false;
        }

        private boolean isNearTheHeaderEdge(ILayer natLayer, MouseEvent event) {
            // Each check treats the pointer as on an edge when it lies within 4 pixels of a cell
            // border in that direction.
            CellEdgeEnum verticalEdge = CellEdgeDetectUtil.getVerticalCellEdge(natLayer, new Point(event.x, event.y), 4);
            CellEdgeEnum horizontalEdge = CellEdgeDetectUtil.getHorizontalCellEdge(natLayer, new Point(event.x, event.y), 4);

            // A hit on either a vertical or a horizontal edge rejects the event, so only clicks
            // well inside a header cell match.
            if (horizontalEdge != CellEdgeEnum.NONE || verticalEdge != CellEdgeEnum.NONE) {
                return false;
            }

            return true;

        }

    }
}
