/*
 * Builds a preference page with a two-column KTable of general settings above a read-only
 * description area, and writes edited values back to the project's properties. createContents
 * reads the settings into a list of PreferenceData rows, wraps that list in a GeneralModel and a
 * KTableGeneralModel, then adds the description box. It also adds a selection listener that shows
 * the help text of the chosen row. Edits change the shared list in place, and performOk writes
 * every row under the "Modelio" section. Each constructor takes the modeling session of the opened
 * project, so a project must be open when the page is created.
 */
package com.garvato.modelio.internal.app.impl.preferences.general;

import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.IProjectPropertiesService;
import com.garvato.modelio.internal.app.impl.preferences.modules.PreferenceData;
import com.garvato.modelio.internal.app.services.App;

import de.kupzog.ktable.KTable;
import de.kupzog.ktable.KTableCellSelectionListener;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Class defining GeneralPreferences page
 */
public class GeneralPreferencePage extends PreferencePage implements IWorkbenchPreferencePage 
{
    private KTableGeneralModel preferencesModel = null;
    /**
     * Filled by initPreferences and shared with GeneralModel, which edits its entries; null until
     * the page contents are built.
     */
    private List<PreferenceData> data = null;
    private IModelingSession modelingSession = null;
    private KTable table =  null;    
    private Text descriptionText = null;
    private ScrolledComposite scrolledComposite = null;
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.preference.PreferencePage#createContents(org.eclipse.swt.widgets.Composite)
     */
    @Override
    protected Control createContents(Composite parent) 
    {        
        // Order matters: createDescription attaches its listener to the table, which must already
        // exist.
        this.createTableViewer(parent);
        this.createDescription(parent); 
        return null;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
     */
    @Override
    public void init(IWorkbench workbench) 
    {

    }

    /**
     * Constructor
     */
    public GeneralPreferencePage()
    {
        super();
        // Hides the Restore Defaults and Apply buttons, so values are saved only through
        // performOk.
        this.noDefaultAndApplyButton();

        this.modelingSession = App.getInstance().getOpenedProject().getSession();
    }
    
    /**
     * Constructor
     * 
     * @param title title
     * @param image image
     */
    public GeneralPreferencePage(String title, ImageDescriptor image) 
    {
        super(title, image);
        this.noDefaultAndApplyButton();
        
        this.modelingSession = App.getInstance().getOpenedProject().getSession();
    }

    /**
     * Constructor
     * @param title: title of the page
     */
    public GeneralPreferencePage(String title) 
    {
        super(title);
        this.noDefaultAndApplyButton();
        
        this.modelingSession = App.getInstance().getOpenedProject().getSession();
    }

    /**
     * Form the table
     * @param parent: parent composite
     */
    private void createTableViewer(Composite parent)
    {
        int tableStyle = 200448;
        this.table = new KTable(parent, tableStyle);
        GridData tableData = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.table.setLayoutData(tableData);
        // Must run before the GeneralModel is built, since that model receives this.data.
        this.initPreferences();         
        this.preferencesModel = new KTableGeneralModel(table, new GeneralModel(this.modelingSession,this.data));
        table.setModel(this.preferencesModel);
        // Preselects a cell in row 1, the first row below the header, and scrolls it into view.
        table.setSelection(0, 1, true);
    }
    
    /**
     * Initialize preferences data
     */
    private void initPreferences() 
    {
        IProjectPropertiesService propertiesService = this.modelingSession.getProjectPropertiesService();        
        
        // Row order is fixed and must match GeneralModel: row 0 header, row 1 attribute type, row
        // 2 attribute visibility with its own list, rows 3 and 4 parameter and return types.
        this.data = new ArrayList<PreferenceData>();

        String key = null;
        String value = null;
        // Case Option
        key = "Preferences.Option";
        // The header row stores a message key as its value; GeneralModel appends ".Value" to it
        // for display.
        value = "Preferences.Option";
        this.data.add(new PreferenceData(key, value));
        
        //case Attributes
        key = "Preferences.Attribute.DefaultType";
        // Each value is read from the "Modelio" section under the same key that performOk writes,
        // so a saved edit is read back the next time the page opens.
        value = propertiesService.readProperty("Modelio", key);
        this.data.add(new PreferenceData(key, value));
        key = "Preferences.Attribute.DefaultVisibility";
        value = propertiesService.readProperty("Modelio", key);
        this.data.add(new PreferenceData(key, value));
        
        // Case OperationTypes
        key = "Preferences.IOParameter.DefaultType";
        value = propertiesService.readProperty("Modelio", key);
        this.data.add(new PreferenceData(key, value));
        key = "Preferences.ReturnParameter.DefaultType";
        value = propertiesService.readProperty("Modelio", key);
        this.data.add(new PreferenceData(key, value));        
    }
        
    /**
     * Create the description text control
     * 
     * @param parent parent composite
     */
    private void createDescription(Composite parent) 
    {        
        this.scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL);
        GridLayout gl_scrolledComposite = new GridLayout(1, false);
        // Read-only, multi-line and wrapped; its visible size is set by the scrolled composite
        // that contains it.
        this.descriptionText = new Text(scrolledComposite, SWT.MULTI | SWT.WRAP);
        this.descriptionText.setEditable(false);
        this.descriptionText.setForeground(UIColor.LABEL_TIP_FG);
        GridData gd_descriptionText = new GridData(SWT.FILL, SWT.FILL, true, true);
        this.descriptionText.setLayoutData(gd_descriptionText);
        scrolledComposite.setContent(this.descriptionText);
        // The first minimum scroll size is the parent's size while the page is created;
        // updateDescription sets it to the size of each description shown.
        Point point = parent.getSize();
        scrolledComposite.setMinSize(point);
        scrolledComposite.setExpandVertical(true);
        scrolledComposite.setExpandHorizontal(true);

        // Fixed 80-pixel height at the bottom that takes no extra vertical space, so the table
        // gets the rest of the page.
        GridData gd_scrolledComposite = new GridData(SWT.FILL, SWT.BOTTOM, true, false);
        gd_scrolledComposite.heightHint = 80;
        gd_scrolledComposite.widthHint = 400;
        scrolledComposite.setLayoutData(gd_scrolledComposite);
        
        // Added only after the text control exists, because every selection writes into
        // descriptionText.
        this.table.addCellSelectionListener(new TableSelectionListener());
    }
    
    /**
     * Class description {@link KTableCellSelectionListener}
     * Handles the selection event and updates the description
     */
    private class TableSelectionListener implements KTableCellSelectionListener 
    {        
        @Override
        public void cellSelected(int col, int row, int statemask) {
            this.updateDescription(row);
        }

        @Override
        public void fixedCellSelected(int col, int row, int statemask) {
            this.updateDescription(row);
        }
        
        /**
         * Update the description according to the given row.
         * @param row the selected row number
         */
        private void updateDescription(int row) {
            // doGetDescription gives "" when the row has no description key; the null check also
            // covers a null result from the message lookup.
            String description = preferencesModel.doGetDescription(row);
            if(description != null)
            {
                descriptionText.setText(description);
            }
            else
                descriptionText.setText("");            
            // Recomputes the minimum size for the current client-area width with free height, so
            // long wrapped text gets a vertical scroll bar instead of being clipped.
            scrolledComposite.setMinSize(descriptionText.computeSize(scrolledComposite.getClientArea().width, SWT.DEFAULT));
        }        
    }

    @Override
    public boolean performOk() 
    {
        // A page that was never shown has read no rows: it has nothing to write back.
        if (this.data == null)
        {
            return super.performOk();
        }
        IProjectPropertiesService propertiesService = this.modelingSession.getProjectPropertiesService();
        String key = null;
        String value = null;

        // Writes every row, edited or not, including header row 0 whose key and value are both
        // "Preferences.Option".
        for (PreferenceData pref : this.data)
        {
            key = pref.getKey();
            value = pref.getValue();
            propertiesService.writeProperty("Modelio", key, value);
        }
        
        return super.performOk();
    }

}
