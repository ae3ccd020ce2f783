/*
 * Sort header layer that also records which columns, by model index, show vertical header text. It
 * retags row-0 header cells with VSTRING or HSTRING so that ColumnHeaderConfiguration's
 * registrations pick the painter and style. flipHeader toggles a column's flag and
 * forceHeaderOrientation sets it. saveState and loadState store the set as space-separated indices
 * under the prefix plus PERSISTENCE_VERTICAL_HEADERS.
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

public class MatrixSortHeaderLayer extends SortHeaderLayer<Object> {

    public static final String PERSISTENCE_VERTICAL_HEADERS = ".SortHeaderLayer2.verticalheaders";

    /**
     * Holds column indices, not positions, so flags survive column reordering; any index absent
     * from it is drawn horizontal.
     */
    Set<Integer> verticalHeaders = new HashSet<Integer>();

    /**
     * Uses the default sort header configuration.
     */
    public MatrixSortHeaderLayer(ColumnHeaderLayer underlyingLayer, DefaultColumnHeaderDataLayer columnHeaderDataLayer,
            ISortModel sortModel) {

        this(underlyingLayer, columnHeaderDataLayer, sortModel, true);
    }

    public MatrixSortHeaderLayer(ColumnHeaderLayer underlyingLayer, DataLayer columnHeaderDataLayer, ISortModel sortModel,
            boolean useDefaultConfiguration) {

        super(underlyingLayer, sortModel, useDefaultConfiguration);

    }

    /**
     * Only row 0 is relabelled; other rows keep the labels from the base layer. Example: if index
     * 2 is in the set, that column's header loses HSTRING and gains VSTRING.
     */
    @Override
    public LabelStack getConfigLabelsByPosition(int columnPosition, int rowPosition) {

        LabelStack stack = super.getConfigLabelsByPosition(columnPosition, rowPosition);

        int colIndex = getColumnIndexByPosition(columnPosition);

        if (rowPosition == 0) {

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
     * Toggling the same index twice restores the original orientation.
     */
    public void flipHeader(int index) {

        if (this.verticalHeaders.contains(index)) {
            this.verticalHeaders.remove(index);
        } else {
            this.verticalHeaders.add(index);
        }

    }

    public void forceHeaderOrientation(int index, boolean isVertical) {

        if (isVertical) {
            this.verticalHeaders.add(index);
        } else {
            this.verticalHeaders.remove(index);
        }

    }

    @Override
    public void saveState(String prefix, Properties properties) {

        super.saveState(prefix, properties);
        // save state
        StringBuilder buffer = new StringBuilder();
        // For the set {1, 4}, the value is "1 4 " with a trailing space; the order follows HashSet
        // iteration and is not fixed.
        for (int index : this.verticalHeaders) {
            buffer.append(index);
            buffer.append(' ');
        }

        // No key is written when no header is vertical, and any earlier key is removed. A later
        // loadState then keeps the current set instead of clearing it.
        if (buffer.length() > 0) {
            properties.put(prefix + PERSISTENCE_VERTICAL_HEADERS, buffer.toString());
        } else {
            properties.remove(prefix + PERSISTENCE_VERTICAL_HEADERS);
        }

    }

    @Override
    public void loadState(String prefix, Properties properties) {

        super.loadState(prefix, properties);

        // restore state
        Object savedValue = properties.get(prefix + PERSISTENCE_VERTICAL_HEADERS);
        if (savedValue == null) {
            return;
        }

        this.verticalHeaders.clear();
        // split drops trailing empty strings, so "1 4 " yields ["1", "4"]. A token that is not an
        // integer makes Integer.valueOf throw NumberFormatException after the set was already
        // cleared.
        String[] sortedColumns = ((String) savedValue).split(" ");
        for (String column : sortedColumns) {
            this.verticalHeaders.add(Integer.valueOf(column));
        }

    }

}
