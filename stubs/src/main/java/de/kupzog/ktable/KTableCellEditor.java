// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

/**
 * Editor of one cell: opened by the table over the cell, it writes the value to the model when
 * it is closed with save.
 */
public abstract class KTableCellEditor {

    /** opened by a double click on the cell */
    public static final int DOUBLECLICK = 1;

    /** opened by Return or Space on the selected cell */
    public static final int KEY_RETURN_AND_SPACE = 2;

    /** opened by any character typed on the selected cell */
    public static final int KEY_ANY = 4;

    /** opened by a click on the cell */
    public static final int SINGLECLICK = 8;

    protected KTable m_Table;

    protected KTableModel m_Model;

    protected int m_Col;

    protected int m_Row;

    protected Control m_Control;

    protected KeyListener keyListener = new KeyAdapter() {
        @Override
        public void keyPressed(KeyEvent e) {
            onKeyPressed(e);
        }
    };

    protected TraverseListener travListener = new TraverseListener() {
        @Override
        public void keyTraversed(TraverseEvent e) {
            onTraverse(e);
        }
    };

    protected abstract Control createControl();

    /**
     * Sets the value shown by the editor.
     */
    public abstract void setContent(Object content);

    /**
     * @return the events that open the editor, a combination of the constants of this class
     */
    public int getActivationSignals() {
        return DOUBLECLICK | KEY_RETURN_AND_SPACE;
    }

    public void open(KTable table, int col, int row, Rectangle rect) {
        this.m_Table = table;
        this.m_Model = table.getModel();
        this.m_Col = col;
        this.m_Row = row;
        this.m_Control = createControl();
        if (this.m_Control != null) {
            setContent(this.m_Model.getContentAt(col, row));
            setBounds(rect);
            this.m_Control.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent e) {
                    if (KTableCellEditor.this.m_Control != null && !KTableCellEditor.this.m_Control.isDisposed()
                            && !isFocused()) {
                        close(true);
                    }
                }
            });
            this.m_Control.setFocus();
        }
        table.setCellEditor(this);
    }

    public void close(boolean save) {
        if (this.m_Table != null) {
            this.m_Table.setCellEditor(null);
        }
        if (this.m_Control != null && !this.m_Control.isDisposed()) {
            this.m_Control.dispose();
        }
        this.m_Control = null;
        if (this.m_Table != null && !this.m_Table.isDisposed()) {
            this.m_Table.redraw();
            this.m_Table.setFocus();
        }
    }

    public void setBounds(Rectangle rect) {
        if (this.m_Control != null) {
            this.m_Control.setBounds(rect);
        }
    }

    /**
     * @return true while the editor control, or one of its children, has the focus
     */
    public boolean isFocused() {
        Control focus = this.m_Control != null ? this.m_Control.getDisplay().getFocusControl() : null;
        while (focus != null) {
            if (focus == this.m_Control) {
                return true;
            }
            focus = focus.getParent();
        }
        return false;
    }

    /**
     * Escape closes without saving, Return closes saving.
     */
    protected void onKeyPressed(KeyEvent e) {
        if (e.character == SWT.ESC) {
            close(false);
        } else if (e.character == SWT.CR) {
            close(true);
        }
    }

    /**
     * Tab and the arrows close the editor saving and move the selection.
     */
    protected void onTraverse(TraverseEvent e) {
        int col = this.m_Col;
        int row = this.m_Row;
        switch (e.detail) {
        case SWT.TRAVERSE_TAB_NEXT:
        case SWT.TRAVERSE_ARROW_NEXT:
            col++;
            break;
        case SWT.TRAVERSE_TAB_PREVIOUS:
        case SWT.TRAVERSE_ARROW_PREVIOUS:
            col--;
            break;
        case SWT.TRAVERSE_ESCAPE:
            e.doit = false;
            close(false);
            return;
        case SWT.TRAVERSE_RETURN:
            e.doit = false;
            close(true);
            return;
        default:
            return;
        }
        e.doit = false;
        KTable table = this.m_Table;
        close(true);
        if (col >= 0 && col < table.getModel().getColumnCount()) {
            table.setSelection(col, row, true);
        }
    }
}
