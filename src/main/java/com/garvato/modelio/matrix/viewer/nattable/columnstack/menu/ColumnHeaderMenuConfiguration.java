/*
 * Builds the right-click popup menu for the column header and binds it to a right mouse press in
 * that region. The menu offers NatTable's resize, column chooser, hide and show-all items plus a
 * flip-orientation item, whose handler turns the click and the current selection into
 * FlipColumnHeaderOrientationCommands sent through the NatTable. Icons are loaded once into a
 * static registry shared by every instance.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack.menu;

import com.garvato.modelio.matrix.plugin.Matrix;
import com.garvato.modelio.matrix.viewer.nattable.columnstack.commands.FlipColumnHeaderOrientationCommand;

import java.net.URL;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.layer.LayerUtil;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemProvider;
import org.eclipse.nebula.widgets.nattable.ui.menu.MenuItemProviders;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuAction;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.osgi.framework.Bundle;

public class ColumnHeaderMenuConfiguration extends AbstractUiBindingConfiguration {

	protected static final String FLIP_ICON = "FlipHeader";

	
	private SelectionLayer selectionLayer;

	/**
	 * Static and filled only by the first instance, using that table's display; later instances
	 * reuse it, even for another table.
	 */
	private static ImageRegistry icons;

	/**
	 * Built in the constructor so that it exists before configureUiBindings registers it.
	 */
	protected Menu colHeaderMenu;

	public ColumnHeaderMenuConfiguration(NatTable natTable, SelectionLayer selectionLayer) {
		this.selectionLayer = selectionLayer;
		
		if (icons == null) {
			Bundle bundle = Matrix.getBundle();
			icons = new ImageRegistry(natTable.getDisplay());
			for (String iconName : Arrays.asList(FLIP_ICON)) {
				URL imageUrl;
				// Icon files are named after the lowercased key, so FLIP_ICON resolves to
				// icons/flipheader.png inside the plugin bundle.
				imageUrl = FileLocator.find(bundle, new Path("icons/" + iconName.toLowerCase() + ".png"), null);
				icons.put(iconName, ImageDescriptor.createFromURL(imageUrl));
			}
		}

		colHeaderMenu = createColumnHeaderMenu(natTable);
	}

	protected Menu createColumnHeaderMenu(NatTable natTable) {
		PopupMenuBuilder menu;
		menu = new PopupMenuBuilder(natTable);


		menu.withAutoResizeSelectedColumnsMenuItem(Matrix.I18N.getString("Matrix.menu.AutoResizeSelectedColumns"));
		menu.withSeparator();

        menu.withColumnChooserMenuItem(Matrix.I18N.getString("Matrix.menu.ChooseColumns"));//$NON-NLS-1$
        menu.withHideColumnMenuItem(Matrix.I18N.getString("Matrix.menu.HideSelectedColumns")); //$NON-NLS-1$
        menu.withShowAllColumnsMenuItem(Matrix.I18N.getString("Matrix.menu.ShowAllColumns")); //$NON-NLS-1$

        menu.withSeparator();
        
        // The flip item is created when the menu is built, and its listener keeps the table and
        // the selection layer for later clicks.
        menu.withMenuItemProvider(new IMenuItemProvider() {
			@Override
			public void addMenuItem(NatTable natTable, Menu popupMenu) {
				final MenuItem flipHeaderItem = new MenuItem(popupMenu, SWT.PUSH);
				flipHeaderItem.setText(Matrix.I18N.getString("Matrix.menu.FlipHeaderOrientation"));
				flipHeaderItem.setImage(icons.get(FLIP_ICON));
				flipHeaderItem.setEnabled(true);
				flipHeaderItem.addSelectionListener(new FlipHeaderOrientationMenuHandler(natTable, selectionLayer));
			}
		});
        
        menu.withSeparator();

		return menu.build();
	}


	@Override
	public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
		// Only a plain right-button press, with no modifier keys, in the column header region
		// opens the menu.
		uiBindingRegistry.registerMouseDownBinding(
				new MouseEventMatcher(SWT.NONE, GridRegion.COLUMN_HEADER, MouseEventMatcher.RIGHT_BUTTON),
				new PopupMenuAction(colHeaderMenu));
	}
	
	/**
	 * Selection listener behind the flip item; it runs when the user picks the item and reads the
	 * click position from the event data.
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
			// Converts the table position into a selection-layer column position, taking
			// scrolling and the row header into account.
			int clickedColumn = LayerUtil.convertColumnPosition(this.natTable,
					MenuItemProviders.getNatEventData(e).getColumnPosition(), this.selectionLayer);
			int[] selectedColumns = this.selectionLayer.getSelectedColumnPositions();
			// The binary search below needs a sorted array; for example, a selection of {5, 2, 3}
			// becomes {2, 3, 5}.
			Arrays.sort(selectedColumns);
	
			// A click on a selected column flips every selected column, otherwise only the clicked one
			boolean operateOnAllSelectedColumns = Arrays.binarySearch(selectedColumns, clickedColumn) >= 0;
			if (operateOnAllSelectedColumns) {
				// With a click on column 3 and a selection of {2, 3, 5}, three commands go out,
				// each with the default FLIP mode, so each column toggles on its own.
				for (int col : selectedColumns) {
					FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(this.natTable, col);
					this.natTable.doCommand(command);
				}
	
			} else {
				// A click on unselected column 7 sends one command for column 7 alone and leaves
				// the selection untouched.
				FlipColumnHeaderOrientationCommand command = new FlipColumnHeaderOrientationCommand(this.natTable, clickedColumn);
				this.natTable.doCommand(command);
			}
		}
	}

}
