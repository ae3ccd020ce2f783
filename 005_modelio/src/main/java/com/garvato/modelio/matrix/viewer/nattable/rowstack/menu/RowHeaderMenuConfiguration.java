/*
 * Builds the right-click popup menu shown on a NatTable's row header, with two items: expand the
 * selected rows to fit their content, or shrink them to the theme's default height. Icons are
 * loaded once into a static registry that all instances share. The menu is built in the
 * constructor and bound to the row header in configureUiBindings. Both items are enabled only for
 * clicks on a data row in column position 0. Nested helpers cover resizing rows, selecting a
 * clicked header's model element in the explorer, flipping column header orientation, and a row
 * header matcher that ignores clicks near cell edges.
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

public class RowHeaderMenuConfiguration extends AbstractUiBindingConfiguration {

	// Icons
	protected static final String FLIP_ICON = "FlipHeader";
	/**
	 * Each constant is both an icon registry key and a menu item id, and the icon file name comes
	 * from lowercasing it, e.g. "ExpandRows" becomes "icons/expandrows.png".
	 */
	protected static final String EXPAND_ROWS = "ExpandRows";
	protected static final String SHRINK_ROWS = "ShrinkRows";
	protected static final String SHRINK_ALLROWS = "ShrinkAllRows";
	protected static final String EXPAND_ALLROWS = "ExpandAllRows";
	protected static final String SELECT_IN_EXPLORER = "SelectInExplorer";

	/**
	 * Its fully selected row positions tell the resize handler which rows to change.
	 */
	private SelectionLayer selectionLayer;
	/**
	 * Static, so it is filled by the first instance using that table's display, and later
	 * instances reuse it.
	 */
	private static ImageRegistry icons;

	// MENUS
	protected Menu rowHeaderMenu;

	/**
	 * Serves both as a layer command handler and as a menu selection listener. Column 0 resolves
	 * the object of a row, and any other column resolves the object of that column.
	 */
	private static class SelectInExplorerHandler extends SelectionAdapter
			implements ILayerCommandHandler<SelectInExplorerCommand> {
		private final NatTable table;

		public SelectInExplorerHandler(NatTable table) {
			this.table = table;
		}

		@Override
		public boolean doCommand(ILayer layer, SelectInExplorerCommand command) {
			// The command path uses the command's indices as they are, with no shift.
			int row = command.getRowIndex();
			int col = command.getColumnIndex();
			Object obj;
			if (col == 0) {
				obj = ((TableDataModel) table.getData()).getObjectAtRow(row);
				selectInExplorer(obj);
			} else {
				obj = ((TableDataModel) table.getData()).getObjectAtCol(col);
				selectInExplorer(obj);
			}
			return true;
		}

		private void selectInExplorer(Object obj) {
			// Null and non-Element objects are ignored, so no navigation happens for them.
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

			// The row position is reduced by one to skip the column header row, e.g. clicked
			// position 3 reads model row 2. The column position is used unshifted.
			int row = MenuItemProviders.getNatEventData(e).getRowPosition() - 1;
			int col = MenuItemProviders.getNatEventData(e).getColumnPosition();
			Object obj;
			if (col == 0) {
				obj = ((TableDataModel) table.getData()).getObjectAtRow(row);
				selectInExplorer(obj);
			} else {
				obj = ((TableDataModel) table.getData()).getObjectAtCol(col);
				selectInExplorer(obj);
			}

		}
	}

	public RowHeaderMenuConfiguration(final NatTable natTable, final SelectionLayer selectionLayer) {
		this.selectionLayer = selectionLayer;
		// Icons are loaded only when the registry is still unset.
		if (icons == null) {
			Bundle bundle = Matrix.getBundle();

			icons = new ImageRegistry(natTable.getDisplay());

			for (String k : Arrays.asList(FLIP_ICON, EXPAND_ROWS, SHRINK_ROWS, SHRINK_ALLROWS, EXPAND_ALLROWS, // $AUDIT_IGNORE_STRING
					SELECT_IN_EXPLORER)) {
				// FileLocator.find resolves the path relative to the Matrix plugin bundle.
				URL imageUrl = FileLocator.find(bundle, new Path("icons/" + k.toLowerCase() + ".png"), null);//$NON-NLS-1$ //$NON-NLS-2$
				icons.put(k, ImageDescriptor.createFromURL(imageUrl));
			}
		}

		// The menu is built once here, so configureUiBindings reuses this instance on every
		// right-click.
		rowHeaderMenu = createRowHeaderMenu(natTable);
	}

	protected Menu createRowHeaderMenu(NatTable natTable) {
		// Each item is registered twice under the same id: once with a provider that creates the
		// SWT item, and once with a state that decides whether it is enabled.
		PopupMenuBuilder menu = new PopupMenuBuilder(natTable);

		menu.withMenuItemProvider(EXPAND_ROWS, new IMenuItemProvider() {
			@Override
			public void addMenuItem(final NatTable natTable, Menu popupMenu) {
				MenuItem expandRowsItem = new MenuItem(popupMenu, SWT.PUSH);
				expandRowsItem.setText(Matrix.I18N.getString("Matrix.menu.ExpandSelectedRows"));
				expandRowsItem.setImage(icons.get(EXPAND_ROWS));
				expandRowsItem.setEnabled(true);
				// The flags shrink=false, allRows=false mean: auto-resize only the fully selected
				// rows.
				expandRowsItem.addSelectionListener(
						new ShrinkExpandAllRowsMenuHandler(natTable, selectionLayer, false, false));
			}
		}).withEnabledState(EXPAND_ROWS, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				// Row position 0 is the column header row and column position 0 is the row header
				// column, e.g. a click at (row 0, col 0) leaves the item disabled.
				if ((natEventData.getRowPosition() > 0) && (natEventData.getColumnPosition() == 0)) {
					return true;
				}
				return false;
			}
		});

		menu.withMenuItemProvider(SHRINK_ROWS, new IMenuItemProvider() {
			@Override
			public void addMenuItem(final NatTable natTable, Menu popupMenu) {
				MenuItem shrinkRows = new MenuItem(popupMenu, SWT.PUSH);
				shrinkRows.setText(Matrix.I18N.getString("Matrix.menu.ShrinkSelectedRows"));
				shrinkRows.setImage(icons.get(SHRINK_ROWS));
				shrinkRows.setEnabled(true);
				// The flags shrink=true, allRows=false mean: reset only the fully selected rows to
				// the default height.
				shrinkRows.addSelectionListener(
						new ShrinkExpandAllRowsMenuHandler(natTable, selectionLayer, true, false));
			}
		}).withEnabledState(SHRINK_ROWS, new IMenuItemState() {
			@Override
			public boolean isActive(NatEventData natEventData) {
				if ((natEventData.getRowPosition() > 0) && (natEventData.getColumnPosition() == 0)) {
					return true;
				}
				return false;
			}
		});
		return menu.build();
	}

	@Override
	public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
		// Button 3 is the right mouse button. SWT.NONE requires no modifier keys, and the binding
		// fires only inside the ROW_HEADER region.
		uiBindingRegistry.registerMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.ROW_HEADER, 3),
				new PopupMenuAction(rowHeaderMenu));// right click

	}

	/**
	 * Shrinking issues a RowResizeCommand to the theme's default height. Expanding issues
	 * InitializeAutoResizeRowsCommand, which measures cell content to choose a height. allRows
	 * decides between every table row and the selected rows.
	 */
	private static class ShrinkExpandAllRowsMenuHandler extends SelectionAdapter {
		private boolean shrink;
		private boolean allRows;
		private NatTable natTable;
		private SelectionLayer selectionLayer;

		public ShrinkExpandAllRowsMenuHandler(NatTable natTable, SelectionLayer selectionLayer, boolean shrink,
				boolean allRows) {
			this.natTable = natTable;
			this.selectionLayer = selectionLayer;
			this.shrink = shrink;
			this.allRows = allRows;

		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			if (allRows) {
				// Iterates NatTable row positions 0 to getRowCount()-1, a range that includes the
				// column header row at 0.
				for (int row = 0; row < natTable.getRowCount(); row++) {
					if (shrink) {
						natTable.doCommand(new RowResizeCommand(natTable, row, ModelioTableTheme.DEFAULT_ROW_HEIGHT));
					} else {
						// The GCFactory supplies the graphics context used to measure content
						// during auto-resize.
						natTable.doCommand(new InitializeAutoResizeRowsCommand(natTable, row,
								natTable.getConfigRegistry(), new GCFactory(natTable)));
					}
				}
			} else {
				// Selection-layer positions start below the column header, so adding one maps them
				// to table positions, e.g. selected row 2 becomes table row 3.
				for (int row : selectionLayer.getFullySelectedRowPositions()) {
					// shift the selection layer row position by one for the table
					row += 1;
					if (shrink) {
						natTable.doCommand(new RowResizeCommand(natTable, row, ModelioTableTheme.DEFAULT_ROW_HEIGHT));
					} else {
						natTable.doCommand(new InitializeAutoResizeRowsCommand(natTable, row,
								natTable.getConfigRegistry(), new GCFactory(natTable)));
					}
				}
			}
		}
	}

	/**
	 * Flips the orientation of the clicked column header, or of every selected column when the
	 * clicked column is one of them.
	 */
	private static class FlipHeaderOrientationMenuHandler extends SelectionAdapter {
		private NatTable natTable;
		private SelectionLayer selectionLayer;

		public FlipHeaderOrientationMenuHandler(NatTable natTable, SelectionLayer selectionLayer) {
			this.natTable = natTable;
			this.selectionLayer = selectionLayer;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			// shift the clicked column position back by one
			int clickedColumn = MenuItemProviders.getNatEventData(e).getColumnPosition() - 1;
			// Get all selected columns
			int[] selectedColumns = selectionLayer.getSelectedColumnPositions();
			// Sorting is needed because binarySearch requires a sorted array.
			Arrays.sort(selectedColumns);
			// Example: selected {4, 1} and clicked position 2 give clickedColumn 1 and sorted {1,
			// 4}, so 1 is found and both columns flip. Had clickedColumn been 3, only column 3
			// would flip.
			boolean operateOnAllSelectedColumns = Arrays.binarySearch(selectedColumns, clickedColumn) >= 0;

			// Apply on all selected columns
			if (operateOnAllSelectedColumns) {
				for (int col : selectedColumns) {
					FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(natTable, col);
					natTable.doCommand(command);
				}
			} else {
				FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(natTable,
						clickedColumn);
				natTable.doCommand(command);
			}
		}

	}

	/**
	 * Matches row header clicks of the given button and modifiers only when the pointer is not
	 * near a cell edge.
	 */
	private static class RowHeaderClickEventMatcher extends MouseEventMatcher {

		public RowHeaderClickEventMatcher(int stateMask, int button) {
			super(stateMask, GridRegion.ROW_HEADER, button);
		}

		@Override
		public boolean matches(NatTable natTable, MouseEvent event, LabelStack regionLabels) {
			boolean match = false;
			if (super.matches(natTable, event, regionLabels) && isNearTheHeaderEdge(natTable, event)) {
				match = true;
			}
			return match;
		}

		private boolean isNearTheHeaderEdge(ILayer natLayer, MouseEvent event) {
			// Tolerance in pixels: a point within this distance of a border counts as being on
			// that edge.
			final int GRID_LINE_WIDTH = 4;
			// Check for edges on the row header
			CellEdgeEnum verticalEdge = CellEdgeDetectUtil.getVerticalCellEdge(natLayer, new Point(event.x, event.y),
					GRID_LINE_WIDTH);
			CellEdgeEnum horizontalEdge = CellEdgeDetectUtil.getHorizontalCellEdge(natLayer,
					new Point(event.x, event.y), GRID_LINE_WIDTH);

			// Any edge other than NONE, horizontal or vertical, rejects the match.
			if (horizontalEdge == CellEdgeEnum.NONE && verticalEdge == CellEdgeEnum.NONE) {
				// Near to neither horizontal nor vertical edge
				return true;
			} else {
				return false;
			}
		}

	}

	/**
	 * Carries both the positions and the indices of the clicked cell, together with its table.
	 */
	private static class SelectInExplorerCommand implements ILayerCommand {

		private final int rowPosition;
		private final int columnPosition;
		private final int rowIndex;
		private final int columnIndex;
		private final NatTable natTable;

		/**
		 * @param natTable
		 * @param columnPosition
		 * @param columnIndex
		 * @param rowPosition
		 * @param rowIndex
		 */
		public SelectInExplorerCommand(NatTable natTable, int columnPosition, int columnIndex, int rowPosition,
				int rowIndex) {
			this.columnPosition = columnPosition;
			this.columnIndex = columnIndex;
			this.rowPosition = rowPosition;
			this.rowIndex = rowIndex;
			this.natTable = natTable;
		}

		/**
		 * @return the natTable
		 */
		public NatTable getNatTable() {
			return this.natTable;
		}

		/**
		 * @return the rowIndex
		 */
		public int getRowIndex() {
			return this.rowIndex;
		}

		/**
		 * @return the rowPosition
		 */
		public int getRowPosition() {
			return this.rowPosition;
		}

		/**
		 * @return the columnIndex
		 */
		public int getColumnIndex() {
			return this.columnIndex;
		}

		/**
		 * @return the columnPosition
		 */
		public int getColumnPosition() {
			return this.columnPosition;
		}

		@Override
		public ILayerCommand cloneCommand() {
			// The clone copies all five fields.
			return new SelectInExplorerCommand(this.natTable, this.columnPosition, this.columnIndex, this.rowPosition,
					this.rowIndex);
		}

		@Override
		public boolean convertToTargetLayer(ILayer targetLayer) {
			return false;
		}

	}

}
