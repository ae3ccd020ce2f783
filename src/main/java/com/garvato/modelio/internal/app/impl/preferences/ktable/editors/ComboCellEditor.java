/*
 * Edits a table cell by picking one entry from a fixed list of keys, which the user sees as
 * translated labels in a read-only CCombo. The constructor maps each key to a label at the same
 * index, so the combo's selection index maps straight back to its key when close(true) writes the
 * cell. open shows the cell content, and the mouse wheel and the up/down arrows step through
 * entries while other keys go to the default KTable handling. After close, the table selection
 * moves on to the next cell, and the combo reference and the cursor are released.
 */
package com.garvato.modelio.internal.app.impl.preferences.ktable.editors;

import com.garvato.modelio.internal.app.impl.ui.Messages;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseWheelListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class ComboCellEditor extends KTableCellEditor
{
    /**
     * Display labels, aligned by index with keys; filled by the constructor.
     */
    private String[] items = null;
    private CCombo m_Combo = null;
    /**
     * Created once per instance and disposed in close.
     */
    private Cursor m_ArrowCursor = new Cursor (Display.getDefault(), SWT.CURSOR_ARROW);

    /**
     * @see de.kupzog.ktable.KTableCellEditor#createControl()
     */
    @Override
    protected Control createControl()
    {
        // The combo must be a child of the KTable; READ_ONLY stops the user typing a value that is
        // not in the list.
        this.m_Combo = new CCombo (m_Table, SWT.READ_ONLY);

        if (this.items != null)
        {
            this.m_Combo.setItems (this.items);
        }
        this.m_Combo.addKeyListener (this.keyListener);
        // release on callback
        this.m_Combo.addTraverseListener (this.travListener);
        // use the cursor everywhere
        this.m_Combo.setCursor (this.m_ArrowCursor);
        this.m_Combo.addMouseWheelListener (new MouseWheelListener ()
        {
            @Override
            public void mouseScrolled (MouseEvent e)
            {
                // Only acts when the event reports no mouse button.
                if (e.button == 0)
                {
                    // A negative count (wheel down) moves to the next entry; a zero or positive
                    // count moves to the previous one, stopping at index 0.
                    if (e.count < 0)
                    {
                        ComboCellEditor.this.m_Combo.select (ComboCellEditor.this.m_Combo.getSelectionIndex () + 1);
                    }
                    else if (ComboCellEditor.this.m_Combo.getSelectionIndex () > 0)
                    {
                        ComboCellEditor.this.m_Combo.select (ComboCellEditor.this.m_Combo.getSelectionIndex () - 1);
                    }
                    // Clears the text highlight in the combo field after the item changes.
                    ComboCellEditor.this.m_Combo.setSelection (new Point (0, 0));
                }
            }
        });
        return this.m_Combo;
    }

    /**
     * @see de.kupzog.ktable.KTableCellEditor#getActivationSignals()
     */
    @Override
    public int getActivationSignals ()
    {
        return 12;
    }

    /**
     * Constructor
     * 
     * @param keys
     */
    public ComboCellEditor(List<String> keys)
    {

        // items[i] becomes the label of keys.get(i); close depends on this alignment to store
        // keys.get(selectionIndex).
        this.keys = keys;
        this.items = new String[this.keys.size()];
        for (int i = 0; i < this.keys.size(); i++)
        {
            this.items[i] = getLabelFor(keys.get(i));
        }

    }

    /*
     * @see de.kupzog.ktable.KTableCellEditor#open(de.kupzog.ktable.KTable, int, int, org.eclipse.swt.graphics.Rectangle)
     */
    @Override
    public void open (KTable table, int row, int col, Rectangle rect)
    {

        // The lines below rely on super.open having set m_Model, m_Col and m_Row and on the combo
        // existing.
        super.open (table, row, col, rect);
        // Activate the combo
        Object value = this.m_Model.getContentAt (this.m_Col, this.m_Row);
        // The cell content must be non-null, since toString is called on it.
        this.m_Combo.setText (value.toString ());
    }

    /* Overwritten to finish up.
     * @see de.kupzog.ktable.KTableCellEditor#close(boolean)
     */
    @Override
    public void close (boolean save)
    {
        if (save)
        {
            // Stores the key at the selected index, not the label shown, so the model keeps the
            // untranslated value.
            this.m_Model.setContentAt (this.m_Col, this.m_Row, this.keys.get (this.m_Combo.getSelectionIndex ()));
        }
        // Listeners are removed while m_Combo still exists; it is set to null a few lines below.
        this.m_Combo.removeKeyListener (this.keyListener);
        this.m_Combo.removeTraverseListener (this.travListener);
        // brute release of all resources; any editor is used once
        // only in our case!
        super.close (save);
        // Runs after super.close, while m_Col and m_Row still hold the cell that was edited.
        selectNextField ();
        this.m_Combo = null;
        this.m_ArrowCursor.dispose ();
    }

    // Selection of values in the combobox is handled by the combo instead
    // of the traverse events.
    @Override
    protected void onTraverse (TraverseEvent e)
    {
        // Up and down arrows are not handed to the KTable traversal, so they cannot move to
        // another cell.
        switch (e.keyCode)
        {
        case SWT.ARROW_UP:
        case SWT.ARROW_DOWN:
            break;
        default:
            super.onTraverse (e);
        }
    }

    @Override
    public void setBounds (Rectangle rect)
    {
        // Insets the editor by one pixel at the top and bottom: a cell at y=20 with height 18
        // gives y=21 and height 16.
        super.setBounds (new Rectangle (rect.x, rect.y + 1, rect.width, rect.height - 2));
    }

    /**
     * Returns the Messages translation for a key, or the key itself when the lookup throws.
     */
    private String getLabelFor(String value)
    {
        String label = null;
        try {
            label = Messages.getString(value);
        } catch (Exception e) {
            // no label for that, just return the value
            label=value;
        }
        return label;
    }

    /**
     * Does nothing; the combo is filled from the model in open instead.
     */
    @Override
    public void setContent(Object content)
    {

    }

    /**
     * Moves one column right; past the last column it goes to column 1 of the next row, and past
     * the last row back to row 1. With 3 columns and 4 rows, leaving column 2 of row 3 selects
     * column 1 of row 1.
     */
    private void selectNextField ()
    {
        int nextCol = m_Col + 1;
        int nextRow = m_Row;
        if (nextCol > m_Model.getColumnCount ()-1)
        {
            nextCol = 1;
            nextRow++;
        }
        if (nextRow > m_Model.getRowCount ()-1)
        {
            nextRow = 1;
        }

        m_Table.setSelection (nextCol, nextRow, true);
    }

    // ============================================================
    private List<String> keys=null;
    // ============================================================

    private KeyAdapter keyListener = new KeyAdapter ()
    {
        @Override
        public void keyPressed (KeyEvent e)
        {
            try
            {
                // Exceptions from onKeyPressed are dropped so that the doit check below still
                // runs.
                onKeyPressed (e);
            }
            catch (Exception ex)
            {
            }
            // The event is consumed except for up and down arrows, which reach the combo to change
            // the item.
            if (e.keyCode != SWT.ARROW_UP && e.keyCode != SWT.ARROW_DOWN)
            {
                e.doit = false;
            }
        }
    };
    /**
     * Routes traversal keys to the onTraverse override, which keeps the arrows for the combo.
     */
    private TraverseListener travListener = new TraverseListener ()
    {
        @Override
        public void keyTraversed (TraverseEvent e)
        {
            onTraverse (e);
        }
    };

}
