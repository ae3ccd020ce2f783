package com.garvato.modelio.matrix.viewer;

import com.garvato.modelio.matrix.editor.data.TableDataModel;
import com.garvato.modelio.matrix.viewer.nattable.bodystack.actions.MatrixSelectInExplorerAction;
import com.garvato.modelio.matrix.viewer.nattable.bodystack.commands.MatrixSelectInExplorerCommandHandler;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.ColumnHeaderConfiguration;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.MatrixSortHeaderLayer;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommand;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommandhandler;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.MatrixColumnSelectInExplorerCommandHandler;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.menu.ColumnHeaderMenuConfiguration;
import com.garvato.modelio.matrix.viewer.nattable.cornerstack.menu.CornerHeaderMenuConfiguration;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.RowHeaderConfiguration;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.commands.MatrixRowSelectInExplorerCommandHandler;
import com.garvato.modelio.matrix.viewer.nattable.rowstack.menu.RowHeaderMenuConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.columnChooser.command.DisplayColumnChooserCommandHandler;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommand;
import org.eclipse.nebula.widgets.nattable.command.ILayerCommandHandler;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.config.ConfigRegistry;
import org.eclipse.nebula.widgets.nattable.config.DefaultNatTableStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.config.IConfiguration;
import org.eclipse.nebula.widgets.nattable.data.IDataProvider;
import org.eclipse.nebula.widgets.nattable.data.IRowDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.grid.data.DefaultCornerDataProvider;
import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.CornerLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultRowHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.GridLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.RowHeaderLayer;
import org.eclipse.nebula.widgets.nattable.hideshow.ColumnHideShowLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.reorder.ColumnReorderLayer;
import org.eclipse.nebula.widgets.nattable.reorder.RowReorderLayer;
import org.eclipse.nebula.widgets.nattable.resize.command.AutoResizeColumnsCommand;
import org.eclipse.nebula.widgets.nattable.resize.command.AutoResizeRowsCommand;
import org.eclipse.nebula.widgets.nattable.selection.RowSelectionProvider;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.sort.ISortModel;
import org.eclipse.nebula.widgets.nattable.sort.SortDirectionEnum;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.viewport.ViewportLayer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.modelio.platform.core.navigate.IModelioNavigationService;
import org.modelio.platform.core.picking.IModelioPickingService;
import org.modelio.platform.project.services.IProjectService;

/**
 * JFace viewer showing a {@link TableDataModel} in a NatTable grid: the matrix columns in the column
 * header, its rows in the row header and the cell values in the body.
 * <p>
 * Each input gets a new layer stack and configuration on the same NatTable, created with the first
 * input. The layout (column widths, row and column order, sort, vertical headers) is saved and loaded
 * through the NatTable persistence, under the "MATRIX" prefix.
 */
public class MatrixTableViewer extends Viewer {
    /**
     * Prefix of the saved state keys, followed by the grid region name, e.g.
     * "MATRIX.BODY.rowIndexOrder".
     */
    private static final String STATE_PREFIX = "MATRIX"; //$NON-NLS-1$

    private final Composite parent;

    private final IModelioNavigationService navigationService;

    private TableDataModel dataModel;

    private NatTable natTable;

    private MatrixSortHeaderLayer sortHeaderLayer;

    private MatrixSortModel sortModel;

    /**
     * Gives the row objects of the selected body cells, any cell of a row selecting the row.
     */
    private RowSelectionProvider<Object> selectionProvider;

    /**
     * @param parent the composite the table is created in, with the first input
     * @param projectService the project service, not used by the table
     * @param pickingService the picking service, not used by the table
     * @param navigationService the service selecting the clicked elements in the explorer
     */
    public MatrixTableViewer(Composite parent, IProjectService projectService, IModelioPickingService pickingService, IModelioNavigationService navigationService) {
        this.parent = parent;
        this.navigationService = navigationService;
    }

    /**
     * @return the NatTable, null before the first input
     */
    @Override
    public Control getControl() {
        return this.natTable;
    }

    @Override
    public Object getInput() {
        return this.dataModel;
    }

    @Override
    public void setInput(Object input) {
        this.dataModel = (TableDataModel) input;
        this.sortModel = new MatrixSortModel(this.dataModel);

        // The body: cell values, reordered rows and columns, hidden columns, selection, scrolling.
        DataLayer bodyDataLayer = new DataLayer(this.sortModel.getBodyDataProvider());
        RowReorderLayer rowReorderLayer = new RowReorderLayer(bodyDataLayer);
        ColumnReorderLayer columnReorderLayer = new ColumnReorderLayer(rowReorderLayer);
        ColumnHideShowLayer columnHideShowLayer = new ColumnHideShowLayer(columnReorderLayer);
        SelectionLayer selectionLayer = new SelectionLayer(columnHideShowLayer);
        ViewportLayer viewportLayer = new ViewportLayer(selectionLayer);

        // The column header: the column objects, sortable, each header horizontal or vertical.
        IDataProvider columnHeaderDataProvider = new IDataProvider() {
            @Override
            public Object getDataValue(int columnIndex, int rowIndex) {
                return MatrixTableViewer.this.dataModel.getObjectAtCol(columnIndex);
            }

            @Override
            public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                // column headers are not editable
            }

            @Override
            public int getColumnCount() {
                return MatrixTableViewer.this.dataModel.getColumns().size();
            }

            @Override
            public int getRowCount() {
                return 1;
            }
        };
        DefaultColumnHeaderDataLayer columnHeaderDataLayer = new DefaultColumnHeaderDataLayer(columnHeaderDataProvider);
        ColumnHeaderLayer columnHeaderLayer = new ColumnHeaderLayer(columnHeaderDataLayer, viewportLayer, selectionLayer);
        this.sortHeaderLayer = new MatrixSortHeaderLayer(columnHeaderLayer, columnHeaderDataLayer, this.sortModel);
        this.sortHeaderLayer.registerCommandHandler(new FlipColumnHeaderOrientationCommandhandler(this.sortHeaderLayer));

        // The row header: the row objects, in the sorted order.
        IRowDataProvider<Object> rowHeaderDataProvider = this.sortModel.getRowHeaderDataProvider();
        DefaultRowHeaderDataLayer rowHeaderDataLayer = new DefaultRowHeaderDataLayer(rowHeaderDataProvider);
        RowHeaderLayer rowHeaderLayer = new RowHeaderLayer(rowHeaderDataLayer, viewportLayer, selectionLayer);

        DataLayer cornerDataLayer = new DataLayer(new DefaultCornerDataProvider(columnHeaderDataProvider, rowHeaderDataProvider));
        CornerLayer cornerLayer = new CornerLayer(cornerDataLayer, rowHeaderLayer, this.sortHeaderLayer);

        GridLayer gridLayer = new GridLayer(viewportLayer, this.sortHeaderLayer, rowHeaderLayer, cornerLayer);
        // The select in explorer commands keep the grid positions of the click; each handler reads
        // them on the layer of its region.
        gridLayer.registerCommandHandler(new RegionCommandHandler<>(viewportLayer, new MatrixSelectInExplorerCommandHandler(viewportLayer, this.navigationService)));
        gridLayer.registerCommandHandler(new RegionCommandHandler<>(this.sortHeaderLayer, new MatrixColumnSelectInExplorerCommandHandler(this.sortHeaderLayer, this.navigationService)));
        gridLayer.registerCommandHandler(new RegionCommandHandler<>(rowHeaderLayer, new MatrixRowSelectInExplorerCommandHandler(rowHeaderLayer, this.navigationService)));
        gridLayer.registerCommandHandler(new DisplayColumnChooserCommandHandler(selectionLayer, columnHideShowLayer, columnHeaderLayer, columnHeaderDataLayer, null, null));

        if (this.natTable == null) {
            this.natTable = new NatTable(this.parent, gridLayer, false);
            this.selectionProvider = new RowSelectionProvider<>(selectionLayer, rowHeaderDataProvider, false);
            this.selectionProvider.addSelectionChangedListener(event -> fireSelectionChanged(new SelectionChangedEvent(this, event.getSelection())));
        } else {
            this.natTable.setLayer(gridLayer);
            this.selectionProvider.updateSelectionProvider(selectionLayer, rowHeaderDataProvider);
        }
        this.natTable.setData(this.dataModel);

        List<IConfiguration> configurations = new ArrayList<>();
        configurations.add(new DefaultNatTableStyleConfiguration());
        configurations.add(new ColumnHeaderConfiguration(columnHeaderDataLayer, this.dataModel));
        configurations.add(new RowHeaderConfiguration(rowHeaderDataLayer, this.dataModel));
        configurations.add(new ColumnHeaderMenuConfiguration(this.natTable, selectionLayer));
        configurations.add(new RowHeaderMenuConfiguration(this.natTable, selectionLayer));
        configurations.add(new CornerHeaderMenuConfiguration(this.natTable, selectionLayer));
        configurations.add(new AbstractUiBindingConfiguration() {
            @Override
            public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
                // select the cell element in explorer (Ctrl+Alt), as on the headers
                uiBindingRegistry.registerFirstSingleClickBinding(new MouseEventMatcher(SWT.CTRL | SWT.ALT, GridRegion.BODY, MouseEventMatcher.LEFT_BUTTON), new MatrixSelectInExplorerAction());
            }
        });

        // New registries, so that nothing of the previous input stays configured.
        ConfigRegistry configRegistry = new ConfigRegistry();
        UiBindingRegistry uiBindingRegistry = new UiBindingRegistry(this.natTable);
        this.natTable.setConfigRegistry(configRegistry);
        this.natTable.setUiBindingRegistry(uiBindingRegistry);
        this.natTable.configure();
        for (IConfiguration configuration : configurations) {
            configuration.configureLayer(this.natTable);
            configuration.configureRegistry(configRegistry);
            configuration.configureUiBindings(uiBindingRegistry);
        }
        this.parent.layout();
    }

    /**
     * Shows the values of the data model again, sorted as the columns are, after its rows, columns
     * or cell values changed.
     */
    @Override
    public void refresh() {
        this.sortModel.applySort();
        this.natTable.refresh();
    }

    /**
     * Fits the column widths and row heights to their content.
     */
    public void autoResize() {
        int[] columns = new int[this.natTable.getColumnCount()];
        Arrays.setAll(columns, i -> i);
        this.natTable.doCommand(new AutoResizeColumnsCommand(this.natTable, columns));
        int[] rows = new int[this.natTable.getRowCount()];
        Arrays.setAll(rows, i -> i);
        this.natTable.doCommand(new AutoResizeRowsCommand(this.natTable, rows));
    }

    @Override
    public ISelection getSelection() {
        return this.selectionProvider.getSelection();
    }

    /**
     * Selects the rows of the given row objects.
     */
    @Override
    public void setSelection(ISelection selection, boolean reveal) {
        this.selectionProvider.setSelection(selection);
    }

    /**
     * @return the layout of the table, to be given back to {@link #loadSavedState(Properties)}
     */
    public Properties getSavedState() {
        Properties properties = new Properties();
        this.natTable.saveState(STATE_PREFIX, properties);
        return properties;
    }

    /**
     * @param properties a layout saved by {@link #getSavedState()}, null to keep the current one
     */
    public void loadSavedState(Properties properties) {
        if (properties != null) {
            this.natTable.loadState(STATE_PREFIX, properties);
        }
    }

    /**
     * Shows all column headers vertically or horizontally.
     */
    public void switchColumnOrientation(boolean isColumnOrientationVertical) {
        FlipColumnHeaderOrientationCommand.Mode mode = isColumnOrientationVertical ? FlipColumnHeaderOrientationCommand.Mode.FORCE_VERICAL : FlipColumnHeaderOrientationCommand.Mode.FORCE_HORIZONTAL;
        for (int col = 0; col < this.dataModel.getColumns().size(); col++) {
            this.sortHeaderLayer.doCommand(new FlipColumnHeaderOrientationCommand(this.sortHeaderLayer, col, mode));
        }
    }

    /**
     * Runs a command of the grid with the layer of one region as target layer.
     */
    private static class RegionCommandHandler<T extends ILayerCommand> implements ILayerCommandHandler<T> {
        private final ILayer regionLayer;

        private final ILayerCommandHandler<T> handler;

        RegionCommandHandler(ILayer regionLayer, ILayerCommandHandler<T> handler) {
            this.regionLayer = regionLayer;
            this.handler = handler;
        }

        @Override
        public boolean doCommand(ILayer targetLayer, T command) {
            return this.handler.doCommand(this.regionLayer, command);
        }

        @Override
        public Class<T> getCommandClass() {
            return this.handler.getCommandClass();
        }
    }

    /**
     * Sorts the rows of the data model on the values of the sorted columns. The body and row header
     * read the data model through it, in the sorted order.
     */
    private static class MatrixSortModel implements ISortModel {
        private final TableDataModel dataModel;

        /**
         * The sorted column indexes, first sort first.
         */
        private final List<Integer> sortedColumns = new ArrayList<>();

        private final Map<Integer, SortDirectionEnum> directions = new HashMap<>();

        /**
         * The data model row index of each shown row.
         */
        private List<Integer> rowOrder = new ArrayList<>();

        /**
         * Compares cell values: comparable values of one class by their order, others by their text;
         * null first.
         */
        @SuppressWarnings({ "unchecked", "rawtypes" })
        private final Comparator<Object> valueComparator = (a, b) -> {
            if (a == null || b == null) {
                return a == null ? (b == null ? 0 : -1) : 1;
            }
            if (a instanceof Comparable && a.getClass() == b.getClass()) {
                return ((Comparable) a).compareTo(b);
            }
            return a.toString().compareTo(b.toString());
        };

        MatrixSortModel(TableDataModel dataModel) {
            this.dataModel = dataModel;
            applySort();
        }

        /**
         * Computes the row order again from the current values.
         */
        void applySort() {
            int rowCount = this.dataModel.getRows().size();
            List<Integer> order = new ArrayList<>(rowCount);
            for (int row = 0; row < rowCount; row++) {
                order.add(row);
            }
            // The values of each sorted column are computed once per row.
            List<Object[]> keys = new ArrayList<>();
            List<SortDirectionEnum> keyDirections = new ArrayList<>();
            for (int col : this.sortedColumns) {
                if (col < this.dataModel.getColumns().size()) {
                    Object[] values = new Object[rowCount];
                    for (int row = 0; row < rowCount; row++) {
                        values[row] = this.dataModel.getValue(col, row);
                    }
                    keys.add(values);
                    keyDirections.add(this.directions.get(col));
                }
            }
            order.sort((r1, r2) -> {
                for (int i = 0; i < keys.size(); i++) {
                    int result = this.valueComparator.compare(keys.get(i)[r1], keys.get(i)[r2]);
                    if (result != 0) {
                        return keyDirections.get(i) == SortDirectionEnum.DESC ? -result : result;
                    }
                }
                return 0;
            });
            this.rowOrder = order;
        }

        int toModelRow(int row) {
            return this.rowOrder.get(row);
        }

        IDataProvider getBodyDataProvider() {
            IDataProvider body = this.dataModel.getBodyDataProvider();
            return new IDataProvider() {
                @Override
                public Object getDataValue(int columnIndex, int rowIndex) {
                    return body.getDataValue(columnIndex, toModelRow(rowIndex));
                }

                @Override
                public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                    body.setDataValue(columnIndex, toModelRow(rowIndex), newValue);
                }

                @Override
                public int getColumnCount() {
                    return body.getColumnCount();
                }

                @Override
                public int getRowCount() {
                    return MatrixSortModel.this.rowOrder.size();
                }
            };
        }

        IRowDataProvider<Object> getRowHeaderDataProvider() {
            return new IRowDataProvider<Object>() {
                @Override
                public Object getDataValue(int columnIndex, int rowIndex) {
                    return getRowObject(rowIndex);
                }

                @Override
                public void setDataValue(int columnIndex, int rowIndex, Object newValue) {
                    // row headers are not editable
                }

                @Override
                public int getColumnCount() {
                    return 1;
                }

                @Override
                public int getRowCount() {
                    return MatrixSortModel.this.rowOrder.size();
                }

                @Override
                public Object getRowObject(int rowIndex) {
                    return MatrixSortModel.this.dataModel.getObjectAtRow(toModelRow(rowIndex));
                }

                @Override
                public int indexOfRowObject(Object rowObject) {
                    return MatrixSortModel.this.rowOrder.indexOf(MatrixSortModel.this.dataModel.getRowIndex(rowObject));
                }
            };
        }

        @Override
        public List<Integer> getSortedColumnIndexes() {
            return Collections.unmodifiableList(this.sortedColumns);
        }

        @Override
        public boolean isColumnIndexSorted(int columnIndex) {
            return this.sortedColumns.contains(columnIndex);
        }

        @Override
        public SortDirectionEnum getSortDirection(int columnIndex) {
            return this.directions.getOrDefault(columnIndex, SortDirectionEnum.NONE);
        }

        @Override
        public int getSortOrder(int columnIndex) {
            return this.sortedColumns.indexOf(columnIndex);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public List<Comparator> getComparatorsForColumnIndex(int columnIndex) {
            return Collections.singletonList(this.valueComparator);
        }

        @Override
        public Comparator<?> getColumnComparator(int columnIndex) {
            return this.valueComparator;
        }

        @Override
        public void sort(int columnIndex, SortDirectionEnum sortDirection, boolean accumulate) {
            if (!accumulate) {
                this.sortedColumns.clear();
                this.directions.clear();
            }
            this.sortedColumns.remove(Integer.valueOf(columnIndex));
            this.directions.remove(columnIndex);
            if (sortDirection != SortDirectionEnum.NONE) {
                this.sortedColumns.add(columnIndex);
                this.directions.put(columnIndex, sortDirection);
            }
            applySort();
        }

        @Override
        public void clear() {
            this.sortedColumns.clear();
            this.directions.clear();
            applySort();
        }
    }
}
