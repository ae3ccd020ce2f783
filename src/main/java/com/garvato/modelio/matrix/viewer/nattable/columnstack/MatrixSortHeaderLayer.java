/*
 * Extends NatTable's sort header layer with a per-column choice between horizontal and vertical
 * header rendering. Column indices marked vertical are kept in verticalHeaders. When labels are
 * read for row 0, those columns get VSTRING in place of HSTRING, and every other column is forced
 * to HSTRING. flipHeader toggles a column and forceHeaderOrientation sets it, while saveState and
 * loadState persist the set next to the sort state under one properties key.
 */
package com.garvato.modelio.matrix.viewer.nattable.columnstack;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.eclipse.nebula.widgets.nattable.grid.layer.ColumnHeaderLayer;
import org.eclipse.nebula.widgets.nattable.grid.layer.DefaultColumnHeaderDataLayer;
import org.eclipse.nebula.widgets.nattable.layer.DataLayer;
import org.eclipse.nebula.widgets.nattable.layer.LabelStack;
import org.eclipse.nebula.widgets.nattable.sort.ISortModel;
import org.eclipse.nebula.widgets.nattable.sort.SortHeaderLayer;

/**
 * SortHeaderLayer with headers orientation management
 */
public class MatrixSortHeaderLayer extends SortHeaderLayer<Object> {
    /**
     * Appended to the state prefix; the stored value is the space-separated list of vertical
     * column indices.
     */
    public static final String PERSISTENCE_VERTICAL_HEADERS = ".SortHeaderLayer2.verticalheaders";//$NON-NLS-1$
    /**
     * Column indices, not positions, rendered vertically; an empty set means every header is
     * horizontal.
     */
    Set<Integer> verticalHeaders = new HashSet<>();

    /**
     * Constructor
     * 
     * @param underlyingLayer
     *            ColumnHeaderLayer
     * @param columnHeaderDataLayer
     *            DefaultColumnHeaderDataLayer
     * @param sortModel
     *            SortModel
     */
    public MatrixSortHeaderLayer(final ColumnHeaderLayer underlyingLayer,
            final DefaultColumnHeaderDataLayer columnHeaderDataLayer,
            final ISortModel sortModel) {
        // Delegates with the default sort configuration enabled.
        this(underlyingLayer, columnHeaderDataLayer, sortModel, true);
    }

    /**
     * Constructor
     * 
     * @param underlyingLayer
     *            ColumnHeaderLayer
     * @param columnHeaderDataLayer
     *            DataLayer
     * @param sortModel
     *            SortModel
     * @param configureSorting
     *            whether to use the default sort configuration
     */
    public MatrixSortHeaderLayer(final ColumnHeaderLayer underlyingLayer,
            final DataLayer columnHeaderDataLayer,
            final ISortModel sortModel,
            final boolean configureSorting) {
        super(underlyingLayer, sortModel , configureSorting);
    }

    @Override
    public LabelStack getConfigLabelsByPosition(int columnPosition, int rowPosition) {
        LabelStack stack = super.getConfigLabelsByPosition(columnPosition, rowPosition);
        // Orientation is looked up by index, so a vertical column stays vertical when it moves to
        // another position.
        final int colIndex = getColumnIndexByPosition(columnPosition);

        // modify the orientation depending on verticalHeaders content (if row pos==0 and configured)
        if (rowPosition == 0) {
            // Only the first header row is changed; other rows keep the labels from the layers
            // below. For example, with verticalHeaders = {3} and position 2 showing index 3,
            // HSTRING is removed and VSTRING added.
            if (this.verticalHeaders.contains(colIndex)) {
                stack.removeLabel(ColumnHeaderConfiguration.HSTRING);
                stack.addLabel(ColumnHeaderConfiguration.VSTRING);
            } else {
                stack.removeLabel(ColumnHeaderConfiguration.VSTRING);
                stack.addLabel(ColumnHeaderConfiguration.HSTRING);
            }
        }
        return stack;
    }

    /**
     * Flip columnHeader rendering/orientation
     * 
     * @param index
     *            column index
     */
    public void flipHeader(int index) {
        // Toggles membership, so two calls for the same index restore the original orientation.
        if (this.verticalHeaders.contains(index)) {
            this.verticalHeaders.remove(index);
        } else {
            this.verticalHeaders.add(index);
        }
    }

    @Override
    public void saveState(String prefix, Properties properties) {
        super.saveState(prefix, properties);
        // Order follows HashSet iteration and each index is followed by a space, so {1, 4} may be
        // written as "1 4 ".
        final StringBuilder buffer = new StringBuilder();
        for (int index : this.verticalHeaders) {
            buffer.append(index);
            buffer.append(' ');
        }
        // With no vertical columns, no key is written at all.
        if (buffer.length() > 0) {
            properties.put(prefix + PERSISTENCE_VERTICAL_HEADERS, buffer.toString());
        }
    }

    @Override
    public void loadState(final String prefix, final Properties properties) {
        super.loadState(prefix, properties);
        final Object savedValue = properties.get(prefix + PERSISTENCE_VERTICAL_HEADERS);
        // A missing key leaves the current set as it is.
        if (savedValue == null) {
            return;
        }

        // assume for now that it is a "String".
        this.verticalHeaders.clear();
        // String.split drops the empty token left by the trailing space, so "1 4 " yields 1 and 4.
        // A non-numeric token makes Integer.valueOf throw NumberFormatException.
        final String[] sortedColumns = ((String) savedValue).split(" ");//$NON-NLS-1$
        for (final String index : sortedColumns) {
            this.verticalHeaders.add(Integer.valueOf(index));
        }
    }

    /**
     * Set the header orientation
     * 
     * @param index
     *            column
     * @param vertical
     *            is vertical orientation
     */
    public void forceHeaderOrientation(int index, boolean vertical) {
        // Unlike flipHeader, repeated calls with the same arguments leave the same state.
        if (vertical) {
            this.verticalHeaders.add(index);
        } else {
            this.verticalHeaders.remove(index);
        }
    }
}
