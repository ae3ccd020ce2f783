/*
 * Builds a right-click popup menu for the table's corner region, offering show-all-columns,
 * expand-all-rows and shrink-all-rows, and binds it to the corner. The constructor fills a static
 * icon registry once, then builds the menu, so the menu exists before configureUiBindings
 * registers it. Each row item gets a handler that walks rows and either sets each one to a fixed
 * 20-pixel height or sends an auto-resize command for it.
 */
package com.garvato.modelio.matrix.viewer.nattable.cornerstack.menu;

import com.garvato.modelio.matrix.plugin.Matrix;

import java.net.URL;
import java.util.Arrays;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.AbstractUiBindingConfiguration;
import org.eclipse.nebula.widgets.nattable.grid.GridRegion;
import org.eclipse.nebula.widgets.nattable.resize.command.InitializeAutoResizeRowsCommand;
import org.eclipse.nebula.widgets.nattable.resize.command.RowResizeCommand;
import org.eclipse.nebula.widgets.nattable.selection.SelectionLayer;
import org.eclipse.nebula.widgets.nattable.ui.binding.UiBindingRegistry;
import org.eclipse.nebula.widgets.nattable.ui.matcher.MouseEventMatcher;
import org.eclipse.nebula.widgets.nattable.ui.menu.IMenuItemProvider;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuAction;
import org.eclipse.nebula.widgets.nattable.ui.menu.PopupMenuBuilder;
import org.eclipse.nebula.widgets.nattable.util.GCFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.osgi.framework.Bundle;

public class CornerHeaderMenuConfiguration extends AbstractUiBindingConfiguration {

    /**
     * Serves both as the icon registry key and, lowercased, as the icon file name, e.g.
     * "ShrinkAllRows" loads icons/shrinkallrows.png from the plugin bundle.
     */
    protected static final String SHRINK_ALLROWS = "ShrinkAllRows";

    protected static final String EXPAND_ALLROWS = "ExpandAllRows";

    private SelectionLayer selectionLayer;

    /**
     * Static, so it is shared by every instance and created with the display of the first table
     * that builds this configuration.
     */
    private static ImageRegistry icons;

    protected Menu cornerMenu;

    public CornerHeaderMenuConfiguration(final NatTable natTable, SelectionLayer selectionLayer) {
        this.selectionLayer = selectionLayer;

        // Only the first construction loads the two icons; later instances reuse the registry as
        // it stands.
        if (icons == null) {
            Bundle bundle = Matrix.getBundle();

            icons = new ImageRegistry(natTable.getDisplay());
            for (String iconName : Arrays.asList(SHRINK_ALLROWS, EXPAND_ALLROWS)) {
                URL imageUrl = FileLocator.find(bundle, new Path("icons/" + iconName.toLowerCase() + ".png"), null);
                icons.put(iconName, ImageDescriptor.createFromURL(imageUrl));
            }
        }

        // Built last because building the menu runs the item providers, which read the icons and
        // the selection layer set above.
        this.cornerMenu = createCornerMenu(natTable);
    }

    protected Menu createCornerMenu(NatTable natTable) {
        PopupMenuBuilder menu = new PopupMenuBuilder(natTable);

        menu.withShowAllColumnsMenuItem(Matrix.I18N.getString("Matrix.menu.ShowAllColumns"));

        menu.withMenuItemProvider(new IMenuItemProvider() {
            @Override
            public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
                MenuItem expandAllRowsItem = new MenuItem(popupMenu, SWT.PUSH);
                expandAllRowsItem.setText(Matrix.I18N.getString("Matrix.menu.ExpandAllRows"));
                expandAllRowsItem.setImage(icons.get(EXPAND_ALLROWS));
                expandAllRowsItem.setEnabled(true);
                // Passes shrink false and allRows true, so choosing this item auto-resizes every
                // row of the table.
                expandAllRowsItem.addSelectionListener(new ShrinkExpandAllRowsMenuHandler(natTable, selectionLayer, false, true));
            }
        });
        menu.withMenuItemProvider(new IMenuItemProvider() {
            @Override
            public void addMenuItem(final NatTable natTable, final Menu popupMenu) {
                MenuItem expandAllRowsItem = new MenuItem(popupMenu, SWT.PUSH);
                expandAllRowsItem.setText(Matrix.I18N.getString("Matrix.menu.ShrinkAllRows"));
                expandAllRowsItem.setImage(icons.get(SHRINK_ALLROWS));
                expandAllRowsItem.setEnabled(true);
                // Passes shrink true and allRows true, so every row is set to the fixed 20-pixel
                // height.
                expandAllRowsItem.addSelectionListener(new ShrinkExpandAllRowsMenuHandler(natTable, selectionLayer, true, true));
            }
        });

        return menu.build();
    }

    /**
     * Matches a right-button press with no modifier keys in the corner region and opens the menu
     * built in the constructor.
     */
    @Override
    public void configureUiBindings(UiBindingRegistry uiBindingRegistry) {
        // Corner
        uiBindingRegistry
        .registerMouseDownBinding(new MouseEventMatcher(SWT.NONE, GridRegion.CORNER, MouseEventMatcher.RIGHT_BUTTON), new PopupMenuAction(this.cornerMenu));
    }

    /**
     * <h1>Handles the shrinking and expanding of the row height.</h1>
     * Either all rows get resized or only the selected ones.
     */
    private static class ShrinkExpandAllRowsMenuHandler extends SelectionAdapter {

        /**
         * True sets rows to a fixed 20-pixel height; false asks NatTable to compute each row's
         * height from its content.
         */
        private boolean shrink;

        /**
         * True walks every row position of the whole table; false walks only the rows fully
         * selected in the selection layer.
         */
        private boolean allRows;

        private NatTable natTable;

        private SelectionLayer selectionLayer;

        public ShrinkExpandAllRowsMenuHandler(final NatTable natTable, SelectionLayer selectionLayer, boolean shrink, boolean allRows) {
            super();
            this.natTable = natTable;
            this.selectionLayer = selectionLayer;
            this.shrink = shrink;
            this.allRows = allRows;
        }

        @Override
        public void widgetSelected(SelectionEvent e) {
            if (this.allRows) {
                // Uses positions of the whole NatTable, so header rows above the body are resized
                // too; a table with one header row and five body rows gets six commands.
                for (int i = 0; i < this.natTable.getRowCount(); i++) {
                    if (this.shrink) {
                        this.natTable.doCommand(new RowResizeCommand(this.natTable, i, 20));
                    } else {
                        // A new GCFactory is created for each row, giving the auto-resize command
                        // a way to measure cell content.
                        this.natTable.doCommand(new InitializeAutoResizeRowsCommand(this.natTable, i,
                                this.natTable.getConfigRegistry(), new GCFactory(this.natTable)));
                    }
                }
            } else {
                for (int rowPosition : this.selectionLayer.getFullySelectedRowPositions()) {
                    // Selection layer positions are shifted by one to table positions, treating
                    // the first table row as a header, e.g. selected body row 0 resizes table row
                    // 1.
                    int adjustedRow = rowPosition + 1;
                    if (this.shrink) {
                        this.natTable.doCommand(new RowResizeCommand(this.natTable, adjustedRow, 20));
                    } else {
                        this.natTable.doCommand(new InitializeAutoResizeRowsCommand(this.natTable, adjustedRow,
                                this.natTable.getConfigRegistry(), new GCFactory(this.natTable)));
                    }
                }
            }
        }
    }
}
