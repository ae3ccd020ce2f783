/*
 * Adapts a list of PreferenceData rows to a two-column table model. Column 0 shows each row's key
 * with ".Label" appended, column 1 shows its stored value, and row 0 acts as a read-only header.
 * The constructor builds three option types once: a free-text type, a list of predefined type
 * names and a list of visibility names. getTypeAt hands these out by row index, so the row order
 * of the supplied list must match the fixed cases in getTypeAt and isEditable. setValueAt writes
 * edits straight into the PreferenceData objects, which the caller still holds and reads back
 * later.
 */
package com.garvato.modelio.internal.app.impl.preferences.general;

import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.model.PredefinedTypes;
import com.garvato.modelio.internal.app.impl.preferences.modules.PreferenceData;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.IOptionType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionListType;
import com.garvato.modelio.internal.app.impl.preferences.modules.ktable.types.OptionStringType;

import java.util.ArrayList;
import java.util.List;

/**
 * Class implementing {@link IPreferencesModel} for general preferences
 */
public class GeneralModel implements IPreferencesModel 
{
    private IModelingSession modelingSession = null;
    /**
     * Holds the caller's list itself, so setValueAt changes the same PreferenceData objects the
     * page later saves.
     */
    private List<PreferenceData> data = null;
    private OptionStringType labelStringType = null;
    /**
     * Choice list of predefined type names, shared by rows 1, 3 and 4 in column 1.
     */
    private OptionListType listType = null;
    /**
     * Choice list of visibility names, used only for row 2 in column 1.
     */
    private OptionListType visibilityType = null;

    /**
     * Constructor
     * 
     * @param session The modelling session
     * @param list list of general preference data
     */
    public GeneralModel(IModelingSession session,List<PreferenceData> list)
    {
        this.data = list;
        this.modelingSession = session;
        this.labelStringType = new OptionStringType();
          // getDefaultTypes reads modelingSession, so the session must be assigned above before
          // this call.
          List<String> items = this.getDefaultTypes();
          this.listType = new OptionListType(items);
        List<String> visibility = this.getDefaultVisibilities();
          this.visibilityType = new OptionListType(visibility);
    }
    
    @Override
    public String getDescriptionKey(int row) {
        String keyDescription = null;
        // Row 0 is the header and has no description, so it yields null, which KTableGeneralModel
        // turns into an empty string; any other row with key K gives "K.Description".
        if(row > 0)
        {
            keyDescription = this.data.get(row).getKey();
            keyDescription += ".Description";
        }
        return keyDescription;
    }

    /**
     * @see com.garvato.modelio.internal.app.impl.preferences.general.IPreferencesModel#getColumnNumber()
     * 
     */
    public int getColumnNumber() 
    {        
        // Fixed at two, label and value, whatever the size of the data list.
        return 2;
    }

    @Override
    public int getRowsNumber() 
    {
        return this.data.size();
    }

    @Override
    public IOptionType getTypeAt(int row, int col) 
    {
        IOptionType type = null;
        // Column 0 always gets the string type; column 1 picks its type from the row index. Rows
        // past 4 and other columns get null, which KTableGeneralModel treats as no editor and no
        // renderer.
        switch(col)
        {
        case 0:
            type = labelStringType;
            break;
        
        case 1:
            
            switch(row)
            {
            case 0:
                type = labelStringType;
                break;
                
            case 1:
                type = listType;
                break;
                
            case 2:
                type = visibilityType;
                break;
                
            case 3:
                type = listType;
                break;
                
            case 4:
                type = listType;
                break;
                
            default:
                type = null;
                break;
            }
            
            break;
            
        default:
            type = null;
            break;
        };
        return type;
    }

    @Override
    public Object getValueAt(int row, int col) 
    {
        Object value = null;
        switch(col)
        {
        case 0:
            // The returned strings are message keys, not display text; KTableGeneralModel resolves
            // them through Messages.
            value = this.data.get(row).getKey() + ".Label";
            break;
            
        case 1:
            // Row 0 holds a key as its value, so ".Value" is appended to form its message key;
            // other rows return the stored value itself, such as a type name.
            if (row == 0)
                value = this.data.get(row).getValue() + ".Value";
            else
                value = this.data.get(row).getValue();
            break;
            
        default:
            value = null;
            break;
        }
        
        return value;
    }

    @Override
    public boolean isEditable(int row, int col) {
        boolean editable = false;
        // Only column 1, rows 1 to 4, is editable; labels, the header row and unknown rows are
        // read-only.
        switch(col)
        {
        case 0:
            editable = false;
            break;
            
        case 1:
            switch(row)
            {
            case 0:
                editable = false;
                break;
                
            case 1:
                editable = true;
                break;
                
            case 2:
                editable = true;
                break;
                
            case 3:
                editable = true;
                break;
                
            case 4:
                editable = true;
                break;
                
            default:
                editable = false;
                break;
            }
            break;
            
        default:
            editable = false;
            break;
        }
        return editable;
    }

    @Override
    public void setValueAt(int row, int col, Object value) 
    {
        switch(col)
        {
        case 0:
            break;
            
        case 1:
            // label row, is not modifiable
            if (row != 0)
                this.data.get(row).setValue((String)value);
            break;
            
        default:
            break;
        }        
    }

    /**
     * Get all PredefinedTypes names
     * 
     * @return List of Strings (Types names).
     */
    private List<String> getDefaultTypes() 
    {
        // Names come from the session's model, and the order added here is the order offered in
        // the choice list.
        PredefinedTypes predef = modelingSession.getModel().getPredefinedTypes();
        List<String> items = new ArrayList<String>();
        items.add(predef.BOOLEAN.getName());
        items.add(predef.BYTE.getName());
        items.add(predef.CHAR.getName());
        items.add(predef.DATE.getName());
        items.add(predef.DOUBLE.getName());
        items.add(predef.FLOAT.getName());
        items.add(predef.INTEGER.getName());
        items.add(predef.LONG.getName());
        items.add(predef.SHORT.getName());
        items.add(predef.STRING.getName());
        // A message key rather than a type name, added last as the choice for no type.
        items.add("Preferences.NoType");
        return items;
    }

    /**
     * Get all Visibilities
     * 
     * @return List of Strings (Visibilities names).
     */
    private List<String> getDefaultVisibilities() 
    {
        ObVisibilityModeEnum visibilities[];
        List<String> items = new ArrayList<String>();
        // Uses the enum constant names in declaration order, not display labels.
        visibilities = ObVisibilityModeEnum.values();
        for(ObVisibilityModeEnum vis:visibilities)
            items.add(vis.name());
        return items;
    }


}
