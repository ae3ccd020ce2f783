package com.garvato.modelio.internal.app.impl.preferences.general;

import com.garvato.modelio.internal.app.impl.preferences.ktable.editors.OptionEditorFactory;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.renderers.OptionRendererFactory;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionType;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellEditor;
import de.kupzog.ktable.KTableCellRenderer;
import de.kupzog.ktable.KTableDefaultModel;
import de.kupzog.ktable.renderers.DefaultCellRenderer;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * A KTableModel class for general preferences
 * See overridden methods descriptions for details on methods behavior.
 */
public class KTableGeneralModel extends KTableDefaultModel {
    /**
     * This class adapts IPreferencesModel to KTable. KTable passes (col, row) while
     * IPreferencesModel takes (row, col), so the arguments are swapped at each call.
     */
    private IPreferencesModel data = null;
    private Color oddColor = null;
    private Color evenColor = null;
    private KTable table = null;

    /**
     * default constructor
     * @param table the KTable object
     * @param dataModel model  
     */
    public KTableGeneralModel(KTable table, IPreferencesModel dataModel) 
    {
        this.table = table;
        this.data = dataModel;
        // Display.getCurrent() is only non-null on the UI thread, so this model must be built
        // there.
        this.oddColor = new Color(Display.getCurrent(), new RGB(245, 255, 255));
        this.evenColor = new Color(Display.getCurrent(), new RGB(230, 240, 255));
        // The colors belong to this model and are released with the table.
        this.table.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                oddColor.dispose();
                evenColor.dispose();
            }
        });
    }
    
    /**
     * Get cell editor. This Method is an extension of
     * {@link de.kupzog.ktable.KTableDefaultModel#doGetCellEditor(int, int)}
     * {@inheritDoc}
     */
    public KTableCellEditor doGetCellEditor(int col, int row) 
    {      
        KTableCellEditor editor = null;
        // The header row and the label column never get an editor. Returning null leaves a cell
        // read-only.
        if(row <= 0)
            return null;
        if (col <= 0)
            return null;
        // An editor is created only when the data model marks the cell editable and also gives it
        // a type.
        if(!this.data.isEditable(row, col))
            return null;
        
        IOptionType type = data.getTypeAt(row, col);
        if(type == null)
            return null;
        
        OptionEditorFactory editorfactory = new OptionEditorFactory();
        editor = editorfactory.getEditor(type);
        
        return editor;
    }

    /**
     * Get cell renderer. This Method is an extension of
     * {@link de.kupzog.ktable.KTableDefaultModel#doGetCellRenderer(int, int)}
     * {@inheritDoc}
     */
    public KTableCellRenderer doGetCellRenderer(int col, int row)
    {
        DefaultCellRenderer renderer = null;
        OptionRendererFactory rendererfactory = new OptionRendererFactory();
        // The header row uses the header renderer in every column and gets no row striping.
        if(row == 0)
            return rendererfactory.getHeaderRenderer();
        if(col == 0)
            //Labels
            renderer = rendererfactory.getLabelRenderer();
        else
        {
            IOptionType type = data.getTypeAt(row, col);
            // A value cell whose row has no type gets no renderer.
            if(type == null)
            return null;
            
            renderer = rendererfactory.getRenderer(type);
            
        }
        
        // Even row indexes get oddColor and odd ones get evenColor. For example, row 1, the first
        // preference, gets RGB (230, 240, 255).
        renderer.setBackground(row % 2 == 0 ? this.oddColor : this.evenColor);        

        return renderer;
    }


    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#doGetColumnCount()
     */
    public int doGetColumnCount() {
        return 2;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#doGetContentAt(int, int)
     */
    public Object doGetContentAt(int col, int row) 
    {
        Object value = data.getValueAt(row, col);
        // Every cell is passed through Messages, so data model values are looked up as message
        // keys. A null value would throw here.
        return Messages.getString(value.toString());
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#doGetRowCount()
     */
    public int doGetRowCount() {
        return data.getRowsNumber();
    }

    /**
     * Stores the value in the data model, except for the header row and the label column
     * @see de.kupzog.ktable.KTableDefaultModel#doSetContentAt(int, int, java.lang.Object)
     */
    public void doSetContentAt(int col, int row, Object value) 
    {
        if (row == 0)
            return;
        if (col == 0)
            return;
        data.setValueAt(row, col, value);
        // Redraws the table so the stored value appears at once.
        table.redraw();
    }

    
    @Override
    public int getInitialColumnWidth(int column) 
    {
        double firstColumnWeight = 0.35;
        int colCount =  2;
        // 18 pixels are kept out of the client width, and column 0 takes 35% of the rest. For
        // example, a width of 418 gives 400, split 140 / 260.
        int availableWidth = this.table.getClientArea().width -18;
        if(column == 0)
        return (int) (availableWidth * firstColumnWeight);
        return (int) (availableWidth * (1.0 - firstColumnWeight)) / (colCount - 1);
    }

    /**
     * get initial row height
     * @param row the row number
     * @return initial row height
     */
    public int getInitialRowHeight(int row) {
        // The header row is 22 pixels high and preference rows are 18.
        return row==0 ? 22 : 18;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getFixedHeaderColumnCount()
     */
    public int getFixedHeaderColumnCount() {
        return 0;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getFixedHeaderRowCount()
     */
    public int getFixedHeaderRowCount() 
    {
        // The single fixed row is row 0, the option header in GeneralModel.
        return 1;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getFixedSelectableColumnCount()
     */
    public int getFixedSelectableColumnCount() {
        return 0;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getFixedSelectableRowCount()
     */
    public int getFixedSelectableRowCount() {
        return 0;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getRowHeightMinimum()
     */
    public int getRowHeightMinimum() 
    {
        return 10;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#isColumnResizable(int)
     */
    public boolean isColumnResizable(int col) 
    {
        return true;
    }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#setColumnWidth(int, int)
     */
    public void setColumnWidth(int col, int value) 
    {
        super.setColumnWidth(col, value);
        }

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#isRowResizable(int)
     */
    public boolean isRowResizable(int row) 
    {
        return false;
    }           

    /**
     * {@inheritDoc}
     * @see de.kupzog.ktable.KTableDefaultModel#getColumnWidth(int)
     */
    public int getColumnWidth(int col) 
    {
        return super.getColumnWidth(col);
    }

    /*
     * Call for description
     */
    public String doGetDescription(int row)
    {
        // Row 0 has no description key and yields an empty string.
        String descriptionKey = data.getDescriptionKey(row);
        if(descriptionKey != null)
        {
            return Messages.getString(descriptionKey);
        }
        else
            return "";
    }    
}
