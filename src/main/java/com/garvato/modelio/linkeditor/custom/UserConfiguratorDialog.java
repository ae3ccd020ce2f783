/*
 * Edits one Link Editor user configuration in a dialog built from its current values, and replaces
 * it in the view's registry on OK. A static field tracks the open dialog, so open closes any
 * earlier one and onProjectClose can close it from outside. createDialogArea fills the widgets.
 * okPressed reads them back into a new configuration whose filter enables each checked link
 * metaclass with no stereotype. It stores that configuration at the old one's registry index, then
 * asks the view to update its toolbar, select it and refresh.
 */
package com.garvato.modelio.linkeditor.custom;

import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;
import com.garvato.modelio.linkeditor.view.LinkEditorView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.gproject.core.IGProject;
import org.modelio.linkeditor.LinkTypeDescriptor;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Edits a user configuration of the Link Editor: its description, depths, orientation and the link
 * metaclasses it shows. Only one such dialog is open at a time; it closes when its project closes.
 */
public class UserConfiguratorDialog extends Dialog {
    /** The dialog currently open, null if none. */
    private static UserConfiguratorDialog instance;

    /**
     * Compared by identity in onProjectClose. It also supplies the metamodel whose link
     * metaclasses fill the table.
     */
    private final IGProject project;

    private final LinkEditorView view;

    /**
     * The configuration being edited. okPressed keeps its id and icon and uses it to find the
     * registry slot to replace.
     */
    private final SmartConfiguration config;

    private Text descriptionText;

    private Spinner leftSpinner;

    private Spinner rightSpinner;

    private Combo orientationCombo;

    private Table linkTable;

    private UserConfiguratorDialog(Shell parentShell, IGProject project, LinkEditorView view, SmartConfiguration config) {
        super(parentShell);
        this.project = project;
        this.view = view;
        this.config = config;
    }

    /**
     * Opens the dialog on a user configuration of the view; on OK, the edited configuration replaces it and
     * is applied.
     */
    public static void open(Shell shell, IGProject project, LinkEditorView view, SmartConfiguration config) {
        // An earlier dialog is closed before the new one takes its place in the static field.
        if (instance != null) {
            instance.close();
        }
        instance = new UserConfiguratorDialog(shell, project, view, config);
        try {
            // A JFace Dialog blocks on open, so this call returns only once the dialog is closed.
            // The finally clears the field even when open throws.
            instance.open();
        } finally {
            instance = null;
        }
    }

    /**
     * Closes the dialog when it edits a configuration of the closing project.
     */
    public static void onProjectClose(IGProject project) {
        if (instance != null && instance.project == project) {
            instance.close();
        }
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        // The title is the description as it was when the dialog opened; editing the description
        // field does not change it.
        newShell.setText(this.config.getDescription());
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        area.setLayout(new GridLayout(2, false));
        ILinkEditorConfiguration conf = this.config.getConfiguration();

        new Label(area, SWT.NONE).setText(LinkEditorCom.I18N.getString("LinkEditorCom.userconfiguration.dialog.description"));
        this.descriptionText = new Text(area, SWT.BORDER);
        this.descriptionText.setText(this.config.getDescription());
        this.descriptionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        new Label(area, SWT.NONE).setText(LinkEditorCom.I18N.getString("LinkEditorCom.userconfiguration.dialog.leftdepth"));
        this.leftSpinner = new Spinner(area, SWT.BORDER);
        this.leftSpinner.setSelection(conf.getLeftDepth());

        new Label(area, SWT.NONE).setText(LinkEditorCom.I18N.getString("LinkEditorCom.userconfiguration.dialog.rightdepth"));
        this.rightSpinner = new Spinner(area, SWT.BORDER);
        this.rightSpinner.setSelection(conf.getRightDepth());

        new Label(area, SWT.NONE).setText(LinkEditorCom.I18N.getString("LinkEditorCom.userconfiguration.dialog.orientation"));
        this.orientationCombo = new Combo(area, SWT.READ_ONLY);
        // Items are added in the order of Orientation.values(), so an item's index equals the
        // constant's ordinal. This lets select take the ordinal and lets okPressed map the index
        // back.
        for (ILinkEditorConfiguration.Orientation o : ILinkEditorConfiguration.Orientation.values()) {
            this.orientationCombo.add(o.name());
        }
        this.orientationCombo.select(conf.getLayoutOrientation().ordinal());

        this.linkTable = new Table(area, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
        gd.heightHint = 200;
        this.linkTable.setLayoutData(gd);
        for (MClass mc : getLinkMetaclasses()) {
            TableItem item = new TableItem(this.linkTable, SWT.NONE);
            item.setText(mc.getQualifiedName());
            item.setData(mc);
            // Each item keeps its metaclass as data for okPressed. It starts checked when the
            // current filter reports that metaclass as enabled.
            item.setChecked(conf.getLinkFilter().isLinkTypeEnabled(mc));
        }
        return area;
    }

    @Override
    protected void okPressed() {
        // A new filter is built from the checks alone, each entry with a null stereotype, so
        // stereotyped entries of the old filter are not carried over. Checking Association,
        // Connector or Link also enables the matching End metaclass through setLinkType.
        ConfigurableLinkEditorFilter filter = new ConfigurableLinkEditorFilter();
        for (TableItem item : this.linkTable.getItems()) {
            if (item.getChecked()) {
                filter.setLinkType(new LinkTypeDescriptor((MClass) item.getData(), null), true);
            }
        }
        SmartConfiguration edited = new SmartConfiguration(this.config.getId(), this.descriptionText.getText(),
                this.config.getIcon(), new LinkEditorConfiguration(this.leftSpinner.getSelection(),
                        this.rightSpinner.getSelection(),
                        ILinkEditorConfiguration.Orientation.values()[this.orientationCombo.getSelectionIndex()], filter));
        CustomConfigurationRegistry registry = this.view.getCustomConfigs();
        // The slot is found with indexOf on the original configuration object. The edited
        // configuration fills that slot before the view is asked to update.
        registry.setCustomConfig(registry.getCustomConfigurations().indexOf(this.config), edited);
        this.view.updateToolbar();
        this.view.selectConfigurationById(edited.getId());
        this.view.refreshFromCurrentSelection();
        // super.okPressed sets the OK return code and closes the dialog, which lets the blocking
        // open call return.
        super.okPressed();
    }

    /**
     * @return the link metaclasses of the project's metamodel, by name.
     */
    private List<MClass> getLinkMetaclasses() {
        List<MClass> ret = new ArrayList<>();
        for (MClass mc : this.project.getSession().getMetamodel().getRegisteredMClasses()) {
            if (!mc.isAbstract() && !mc.getLinkMetaclassSources().isEmpty()) {
                ret.add(mc);
            }
        }
        // Sorting by qualified name keeps the table order independent of the metamodel's
        // registration order.
        ret.sort(Comparator.comparing(MClass::getQualifiedName));
        return ret;
    }
}
