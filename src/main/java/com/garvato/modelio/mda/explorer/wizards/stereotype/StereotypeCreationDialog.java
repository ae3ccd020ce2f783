package com.garvato.modelio.mda.explorer.wizards.stereotype;

import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.api.ui.UIColor;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.mda.explorer.plugin.MdaExplorer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for entering the name, base metaclass, explorer icon and diagram image of a stereotype, to
 * create it or to edit it. Each field writes straight into the shared data model; its listener
 * decides whether Create is enabled. The option to apply the new stereotype to the selection is
 * offered only in creation mode and when asked for.
 */
public class StereotypeCreationDialog extends ModelioDialog {
    private StereotypeCreationDataModel dataModel = null;

    private boolean showApplyStereotype;

    protected Button createButton = null;
    protected Text stereotypeNameText = null;
    protected Combo metaclassCombo = null;
    protected Text explorerIconText = null;
    protected Text diagramImageText = null;
    protected Button applyStereotypeButton = null;

    /**
     * The apply option is offered when the data model asks for the stereotype to be applied.
     * 
     * @param parentShell The parent shell, or <code>null</code> to create a top-level shell
     * @param dataModel the stereotype parameters
     */
    public StereotypeCreationDialog(Shell parentShell, StereotypeCreationDataModel dataModel) {
        this(parentShell, dataModel, dataModel.isApplyStereotype());
    }

    /**
     * @param parentShell The parent shell, or <code>null</code> to create a top-level shell
     * @param dataModel the stereotype parameters
     * @param showApplyStereotype whether the option to apply the stereotype on the selection is offered
     */
    public StereotypeCreationDialog(Shell parentShell, StereotypeCreationDataModel dataModel,
            boolean showApplyStereotype) {
        super(parentShell);
        this.dataModel = dataModel;
        this.showApplyStereotype = showApplyStereotype && dataModel.isCreationMode();
    }

    @Override
    public void addButtonsInButtonBar(Composite parent) {
        String createKey = this.dataModel.isCreationMode() ? "StereotypeCreationDialog.Create"
                : "StereotypeCreationDialog.Apply";
        this.createButton = this.createButton(parent, IDialogConstants.OK_ID, MdaExplorer.I18N.getString(createKey),
                true);
        // Create is enabled by the name listener once the name is valid; an edited stereotype
        // starts with a valid name.
        this.createButton.setEnabled(!this.dataModel.isCreationMode());

        this.createButton(parent, IDialogConstants.CANCEL_ID,
                MdaExplorer.I18N.getString("StereotypeCreationDialog.Cancel"), false);
    }

    @Override
    public Control createContentArea(Composite parent) {
        Composite area = new Composite(parent, SWT.NONE);
        area.setLayout(new GridLayout(3, false));
        area.setLayoutData(new GridData(GridData.FILL_BOTH));

        Label docLabel = new Label(area, SWT.WRAP);
        docLabel.setForeground(UIColor.LABEL_TIP_FG);
        docLabel.setText(MdaExplorer.I18N.getString("StereotypeCreationDialog.DocLabel"));
        docLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));

        // Name
        new Label(area, SWT.NONE).setText(MdaExplorer.I18N.getString("StereotypeCreationDialog.NameLabel"));
        this.stereotypeNameText = new Text(area, SWT.BORDER);
        this.stereotypeNameText.setText(this.dataModel.getStereotypeName());
        this.stereotypeNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // Base metaclass
        new Label(area, SWT.NONE).setText(MdaExplorer.I18N.getString("StereotypeCreationDialog.MetaclassLabel"));
        this.metaclassCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        List<String> metaclasses = new ArrayList<>(MetaModelExpert.getDescendantMetaclasses("ModelElement"));
        metaclasses.add("ModelElement");
        Collections.sort(metaclasses);
        this.metaclassCombo.setItems(metaclasses.toArray(new String[metaclasses.size()]));
        this.metaclassCombo.setText(this.dataModel.getMetaclassName());
        this.metaclassCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // Icons: the path is stored in the data model before the listener checks it
        this.explorerIconText = createFileField(area, "StereotypeCreationDialog.ExplorerIconLabel",
                this.dataModel.getExplorerIcon());
        this.explorerIconText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                StereotypeCreationDialog.this.dataModel.setExplorerIcon(StereotypeCreationDialog.this.explorerIconText
                        .getText());
            }
        });
        this.explorerIconText.addModifyListener(new ExplorerIconTextListener(this, this.dataModel));

        this.diagramImageText = createFileField(area, "StereotypeCreationDialog.DiagramImageLabel",
                this.dataModel.getDiagramImage());
        this.diagramImageText.addModifyListener(new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                StereotypeCreationDialog.this.dataModel.setDiagramImage(StereotypeCreationDialog.this.diagramImageText
                        .getText());
            }
        });
        this.diagramImageText.addModifyListener(new DiagramImageTextListener(this, this.dataModel));

        if (this.showApplyStereotype) {
            this.applyStereotypeButton = new Button(area, SWT.CHECK);
            this.applyStereotypeButton.setText(MdaExplorer.I18N.getString("StereotypeCreationDialog.ApplyLabel"));
            this.applyStereotypeButton.setSelection(this.dataModel.isApplyStereotype());
            this.applyStereotypeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
            this.applyStereotypeButton.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    StereotypeCreationDialog.this.dataModel
                            .setApplyStereotype(StereotypeCreationDialog.this.applyStereotypeButton.getSelection());
                }
            });
        } else {
            this.dataModel.setApplyStereotype(false);
        }

        // The listeners read the name and the metaclass back through the dialog, so they are added
        // once both fields exist.
        this.stereotypeNameText.addModifyListener(new StereotypeNameListener(this, this.dataModel));
        this.metaclassCombo.addModifyListener(new StereotypeMetaclassListener(this, this.dataModel));

        return area;
    }

    /**
     * A label, a path text and a button that fills the text from a file dialog.
     */
    private Text createFileField(Composite area, String labelKey, String path) {
        new Label(area, SWT.NONE).setText(MdaExplorer.I18N.getString(labelKey));
        final Text text = new Text(area, SWT.BORDER);
        text.setText(path);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        Button browseButton = new Button(area, SWT.PUSH);
        browseButton.setText(MdaExplorer.I18N.getString("StereotypeCreationDialog.Browse"));
        browseButton.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
                fileDialog.setFilterExtensions(new String[] { "*.png;*.gif;*.bmp;*.jpg", "*.*" });
                String file = fileDialog.open();
                if (file != null) {
                    text.setText(file);
                }
            }
        });
        return text;
    }

    @Override
    public void init() {
        this.setLogoImage(null);
        String titleKey = this.dataModel.isCreationMode() ? "StereotypeCreationDialog.Title"
                : "StereotypeCreationDialog.EditTitle";
        this.getShell().setText(MdaExplorer.I18N.getString(titleKey));
        this.setTitle(MdaExplorer.I18N.getString(titleKey));
        this.setMessage(MdaExplorer.I18N.getString("StereotypeCreationDialog.Message"));
        this.getShell().setSize(500, 330);
        this.getShell().setMinimumSize(500, 330);
    }

    /**
     * Shows the name in red when invalid and dark green when valid.
     */
    public void invalidateStereotypeNameText(boolean invalidate) {
        invalidate(this.stereotypeNameText, invalidate);
    }

    /**
     * Shows the explorer icon path in red when invalid and dark green when valid.
     */
    public void invalidateExplorerIconText(boolean invalidate) {
        invalidate(this.explorerIconText, invalidate);
    }

    /**
     * Shows the diagram image path in red when invalid and dark green when valid.
     */
    public void invalidateDiagramImageText(boolean invalidate) {
        invalidate(this.diagramImageText, invalidate);
    }

    private void invalidate(Text text, boolean invalidate) {
        text.setForeground(text.getDisplay().getSystemColor(invalidate ? SWT.COLOR_RED : SWT.COLOR_DARK_GREEN));
    }
}
