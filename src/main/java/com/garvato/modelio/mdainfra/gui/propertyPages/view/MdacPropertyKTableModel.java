/*
 * Shows an IMdacPropertyModel in a KTable grid. Row 0 is a fixed header and column 0 holds labels;
 * every other cell picks its renderer and editor from the Class the model reports for it. The
 * model is indexed (row, col) while KTable calls pass (col, row), so each callback swaps them.
 * Writes to the model run inside a modeling-session transaction and then redraw the table. setData
 * must be called before the table queries this model, because the callbacks read data without a
 * null check.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdacPropertyModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.core.transaction.ITransactionManager;
import com.garvato.modelio.core.transaction.InvalidTransactionException;
import com.garvato.modelio.core.ui.ktable.editors.CheckboxCellEditor;
import com.garvato.modelio.core.ui.ktable.editors.ComboCellEditor;
import com.garvato.modelio.core.ui.ktable.editors.ElementCellEditor;
import com.garvato.modelio.core.ui.ktable.editors.EnumCellEditor;
import com.garvato.modelio.core.ui.ktable.editors.TextCellEditor;
import com.garvato.modelio.core.ui.ktable.renderers.ElementCellRenderer;
import com.garvato.modelio.mdainfra.plugin.MdaInfra;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableDefaultModel;
import de.kupzog.ktable.editors.KTableCellEditorCheckbox;
import de.kupzog.ktable.editors.KTableCellEditorText2;
import de.kupzog.ktable.renderers.CheckableCellRenderer;
import de.kupzog.ktable.renderers.DefaultCellRenderer;
import de.kupzog.ktable.renderers.FixedCellRenderer;
import de.kupzog.ktable.renderers.TextCellRenderer;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.statushandlers.StatusManager;

public class MdacPropertyKTableModel extends KTableDefaultModel {

    /**
     * doGetCellRenderer uses oddColor for rows with an even index, for example rows 2 and 4, and
     * evenColor for rows 1, 3 and so on.
     */
    private Color oddColor = null;
    private Color evenColor = null;

    /**
     * Source of every cell's value, type, editability and combo items.
     */
    private IMdacPropertyModel data = null;

    /**
     * A single editor shared by all element cells; doGetCellEditor resets its target class before
     * each use.
     */
    private ElementCellEditor elementEditor = null;

    private ElementCellRenderer elementRenderer = null;

    private KTableCellEditorCheckbox boolEditor = null;

    private KTableCellEditorText2 textEditor = null;

    /**
     * Used for the renderer of element cells, for the client-area width in getInitialColumnWidth
     * and for the redraw after a write.
     */
    private KTable table = null;

    private FixedCellRenderer headerRenderer = null;

    private TextCellRenderer textRenderer = null;

    private TextCellRenderer labelRenderer = null;

    private CheckableCellRenderer boolRenderer = null;

    private TextCellRenderer objectRenderer = null;

    /**
     * data stays null until setData is called, and every table callback reads it. The table is
     * stored before the renderers are built because elementRenderer needs it.
     */
    public MdacPropertyKTableModel(KTable table) {
        super();
        this.table = table;
        oddColor = UIColor.TABLE_ODDROW_BG;
        evenColor = UIColor.TABLE_EVENROW_BG;

        initializeRenderers();
        initializeEditors();

    }

    /**
     * Only body cells below the header row and right of the label column can be edited. When a
     * type matches several checks, the last matching check wins. Enum and combo editors are built
     * fresh on each call because they carry the cell's value or items.
     */
    @Override
    public KTableCellEditor doGetCellEditor(int col, int row) {
        KTableCellEditor result = null;
        if (row > 0) {
            if (col > 0) {
                if (data.isEditable(row, col)) {

                    Object value = data.getValueAt(row, col);
                    Class<?> type = data.getTypeAt(row, col);
                    if (col > 0) {
                        if (type == Boolean.class) {
                            result = boolEditor;
                        }
                        if (type == String.class) {
                            result = textEditor;
                        }

                        // setTargetClass changes the shared editor, so it is retargeted for every
                        // cell before it is returned.
                        if ((type != null) && IModelElement.class.isAssignableFrom(type)) {
                            elementEditor.setTargetClass(type);
                            result = elementEditor;
                        }

                        if ((type != null) && type.isEnum()) {
                            // The editor is given the cell's current value.
                            result = new EnumCellEditor(value);
                        }
                        if (type == String[].class) {
                            ComboCellEditor comboEditor = new ComboCellEditor();
                            // String[]-typed cells are edited by choosing one of the items the
                            // model gives for that cell.
                            String[] items = data.getItemsAt(row, col);
                            comboEditor.setItems(items);
                            result = comboEditor;
                        }
                    }

                }

            }
        }

        return result;
    }

    /**
     * Row 0 gets the header renderer in every column. Other body cells start with objectRenderer,
     * and later type checks replace it, so String[] cells share textRenderer and enum or unmatched
     * types stay on objectRenderer. The renderers are shared, so the row background is set again
     * on every call; otherwise a cell would keep the colour of whichever row was drawn last.
     */
    @Override
    public KTableCellRenderer doGetCellRenderer(int col, int row) {
        if (row == 0) {
            return headerRenderer;
        }
        // we obtain the type from the data model
        Class<?> type = data.getTypeAt(row, col);
        // we get corresponding renderers
        KTableCellRenderer renderer = null;
        if (col == 0) {
            renderer = labelRenderer;
        } else {
            // "normal" cells
            renderer = objectRenderer;
            if (type == String.class) {
                renderer = textRenderer;
            }
            if (type == Boolean.class) {
                renderer = boolRenderer;
            }
            if ((type != null) && IModelElement.class.isAssignableFrom(type)) {
                renderer = elementRenderer;
            }
            if (type == String[].class) {
                renderer = textRenderer;
            }
        }

        ((DefaultCellRenderer) renderer).setBackground(row % 2 == 0 ? oddColor : evenColor);
        return renderer;
    }

    @Override
    public int doGetColumnCount() {
        return data.getColumnNumber();
    }

    @Override
    public Object doGetContentAt(int col, int row) {
        // Swaps KTable's (col, row) into the model's (row, col) order.
        return data.getValueAt(row, col);
    }

    @Override
    public int doGetRowCount() {
        return data.getRowsNumber();
    }

    /**
     * Row 0 and column 0 are never written. The transaction is opened before that check, so an
     * early return leaves t set and the finally block rolls it back.
     */
    @Override
    public void doSetContentAt(int col, int row, Object value) {
        IModelingSession session = MdaInfra.getInstance().getModelingSession();
        ITransactionManager tm = session.getTransactionManager();
        // The transaction wraps the single setValueAt call, so the model change is either
        // committed or rolled back as a whole.
        ITransaction t = tm.createTransaction("doSetContentAt");
        try {
            if ((row == 0) || (col == 0)) {
                return;
            }
            data.setValueAt(row, col, value);
            tm.commit(t);
            // Clearing t after commit stops the finally block from rolling back a committed
            // transaction.
            t = null;
        } catch (InvalidTransactionException e) {
            MdaInfra.LOG.error(e);
            // After an InvalidTransactionException, t is cleared, so no rollback is tried. Any
            // other exception leaves t set, so finally rolls it back, and an error dialog is
            // shown.
            t = null;
        } catch (Exception e) {
            MdaInfra.LOG.error(e);
            StatusManager.getManager().handle(new Status(IStatus.ERROR, "org.modelio.mda.infra", e.getLocalizedMessage(), e),
                    StatusManager.SHOW);
        } finally {
            if (t != null) {
                tm.rollback(t);
            }
        }
        // Reached after a commit or a caught exception. The early return for header or label cells
        // leaves the method before this line.
        table.redraw();
    }

    @Override
    public int getInitialColumnWidth(int column) {
        double firstColumnWeight = 0.25;

        int colCount = data.getColumnNumber();
        // 18 pixels are kept out of the client width. With a client width of 418, availableWidth
        // is 400.
        int availableWidth = table.getClientArea().width - 18;

        if (column == 0) {
            // The label column takes a quarter. From 400 pixels it gets 100.
            return (int) (availableWidth * firstColumnWeight);
        }

        // The rest is split evenly with integer division. With 3 columns, each value column gets
        // 300 / 2 = 150.
        return (int) (availableWidth * (1.0 - firstColumnWeight)) / (colCount - 1);
    }

    @Override
    public int getInitialRowHeight(int row) {
        if (row == 0) {
            return 20; // first row is 20px high
        }
        return 16; // other rows are 16px high
    }

    @Override
    public int getFixedHeaderColumnCount() {
        return 0;
    }

    @Override
    public int getFixedHeaderRowCount() {
        // One fixed header row, matching the row 0 cases in the renderer and editor lookups.
        return 1;
    }

    @Override
    public int getFixedSelectableColumnCount() {
        return 0;
    }

    @Override
    public int getFixedSelectableRowCount() {
        return 0;
    }

    @Override
    public int getRowHeightMinimum() {
        return 10;
    }

    @Override
    public boolean isColumnResizable(int col) {
        // Columns keep the widths from getInitialColumnWidth, because the user cannot resize them.
        return false;
    }

    @Override
    public void setColumnWidth(int col, int value) {
        super.setColumnWidth(col, value);
    }

    @Override
    public boolean isRowResizable(int row) {
        // Rows keep the heights from getInitialRowHeight.
        return false;
    }

    @Override
    public int getColumnWidth(int col) {
        return super.getColumnWidth(col);
    }

    /**
     * Display.getCurrent() returns null off the UI thread, so this must run on the SWT thread.
     */
    protected void initializeRenderers() {
        // header renderer
        headerRenderer = new FixedCellRenderer(1);
        headerRenderer.setForeground(UIColor.BLACK);
        headerRenderer.setBackground(UIColor.TABLE_HEADER_BG);
        headerRenderer.setAlignment(55);

        // text renderer
        textRenderer = new TextCellRenderer(16);
        textRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
        textRenderer.setAlignment(55);

        labelRenderer = new TextCellRenderer(16);
        labelRenderer.setAlignment(52);
        labelRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));

        boolRenderer = new CheckableCellRenderer(16);
        boolRenderer.setAlignment(55);
        boolRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));

        // The element renderer is the only one given the table, so table must be set before this
        // call.
        elementRenderer = new ElementCellRenderer(table, 16);
        elementRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
        elementRenderer.setAlignment(55);

        objectRenderer = new TextCellRenderer(16);
        objectRenderer.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_BLUE));
        objectRenderer.setAlignment(55);

    }

    protected void initializeEditors() {
        // Each of these three editors is one instance shared by every cell of its type.
        boolEditor = new CheckboxCellEditor();
        textEditor = new TextCellEditor();
        elementEditor = new ElementCellEditor();
    }

    public void setData(IMdacPropertyModel data) {
        // Only stores the reference; nothing here redraws the table, so cells already shown keep
        // their old content until the next redraw.
        this.data = data;
    }

    @Override
    public String getTooltipAt(int col, int row) {
        // The tooltip is the string form of the same value the cell shows, also for the header and
        // label cells.
        return doGetContentAt(col, row).toString();
    }

}
