/*
 * Turns a module property page into the view's table model. The constructor and each edit call
 * fill, which empties the rows and lets the page add them back through the addProperty methods.
 * The view reads them as two columns under a header row, so table row n is rows index n - 1. The
 * page and the selected elements stay the same for the whole life of the table.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdacPropertyModel;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

/**
 * The table a module property page fills for the selected elements, seen by the view as a
 * two-column model (name, value) under a header row. A changed value goes back to the page, which
 * then fills the table again.
 */
public class MdacPropertyTable implements IMdacPropertyTable, IMdacPropertyModel {

    /**
     * One property as the page added it: type is String, Boolean, or String[] when items holds the
     * choices, and editable is false only for consult properties.
     */
    private static class Row {
        final String name;

        final Object value;

        final Class<?> type;

        final String[] items;

        final boolean editable;

        Row(String name, Object value, Class<?> type, String[] items, boolean editable) {
            this.name = name;
            this.value = value;
            this.type = type;
            this.items = items;
            this.editable = editable;
        }
    }

    private final IMdacPropertyPage page;

    private final ObList<IElement> selectedElements;

    private final List<Row> rows = new ArrayList<Row>();

    public MdacPropertyTable(IMdacPropertyPage page, ObList<IElement> selectedElements) {
        this.page = page;
        this.selectedElements = selectedElements;
        fill();
    }

    private void fill() {
        // Clearing comes first because the page adds every row again on each update; without it,
        // each edit would append a second copy of all properties.
        this.rows.clear();
        this.page.update(this.selectedElements, this);
    }

    @Override
    public void addProperty(String name, String value) {
        this.rows.add(new Row(name, value, String.class, null, true));
    }

    @Override
    public void addProperty(String name, boolean value) {
        this.rows.add(new Row(name, Boolean.valueOf(value), Boolean.class, null, true));
    }

    @Override
    public void addProperty(String name, String value, String[] values) {
        this.rows.add(new Row(name, value, String[].class, values, true));
    }

    @Override
    public void addConsultProperty(String name, String value) {
        this.rows.add(new Row(name, value, String.class, null, false));
    }

    @Override
    public int getRowsNumber() {
        // One more than the number of properties, for the header row: with three properties the
        // rows are 0 to 3.
        return this.rows.size() + 1;
    }

    @Override
    public int getColumnNumber() {
        return 2;
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row == 0) {
            return col == 0 ? "Property" : "Value";
        }
        Row r = this.rows.get(row - 1);
        return col == 0 ? r.name : r.value;
    }

    @Override
    public Class<?> getTypeAt(int row, int col) {
        // The header row and the name column are always text; only value cells take the row's
        // type.
        if (row == 0 || col == 0) {
            return String.class;
        }
        return this.rows.get(row - 1).type;
    }

    @Override
    public String[] getItemsAt(int row, int col) {
        return row > 0 ? this.rows.get(row - 1).items : null;
    }

    @Override
    public boolean isEditable(int row, int col) {
        // Header and name cells are never editable, whatever the row holds.
        return row > 0 && col > 0 && this.rows.get(row - 1).editable;
    }

    /**
     * Hands the new value, as text, to the page for the row (rows start at 1), then reads the
     * properties again.
     */
    @Override
    public void setValueAt(int row, int col, Object value) {
        // The page gets the table row index, so the first property is 1; a null value becomes an
        // empty string.
        this.page.changeProperty(this.selectedElements, row, value != null ? value.toString() : "");
        fill();
    }
}
