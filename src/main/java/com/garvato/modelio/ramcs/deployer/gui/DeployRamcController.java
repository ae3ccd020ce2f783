/*
 * Reacts to text changes in the deploy dialog. When the archive path field changes, it validates
 * the path, loads the archive's data into the shared data model and flags the field. In every case
 * it then refreshes the dialog and enables its buttons only if validateData passes.
 */
package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

public class DeployRamcController implements ModifyListener {

    private DeployRamcDataModel dataModel = null;

    private DeployRamcDialog dialog = null;

    public DeployRamcController(DeployRamcDataModel dataModel, DeployRamcDialog dialog) {
        this.dataModel = dataModel;
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent event) {
        String ramcPath = this.dialog.getRamcPath();

        boolean isValidRamcPath = true;

        // Changes from any other widget skip path validation and model loading and only refresh
        // the dialog.
        if (event.widget == this.dialog.ramcPathText) {
            // Verify if the path is correct
            isValidRamcPath = validateRamcPath();

            // if the ramc is correct, we load data model

            if (isValidRamcPath)
                try {
                    this.dataModel.updateModelComponentData(ramcPath);
                } catch (InvalidModelComponentException e) {
                    dialog.invalidateRamcPath(true);
                    MessageDialog.openError(this.dialog.getShell(), Messages.getString("DeployRamcDialog.InvalidModelComponentTitle"), Messages.getMessage(
                                    "DeployRamcDialog.InvalidModelComponentMessage", e.getRamcName()));
                    // Clearing the field drops the rejected archive. setText itself raises another
                    // modify event for the now empty path.
                    this.dialog.ramcPathText.setText("");
                }

            this.dialog.invalidateRamcPath(!isValidRamcPath);

        }

        // Refresh the UI
        this.dialog.refresh();
        this.dialog.updateButtons(validateData());

    }

    private boolean validateRamcPath() {

        String ramcPath = this.dialog.getRamcPath();
        File ramcFile = new File(ramcPath);
        // A path is valid only when it is non-empty, names an existing regular file and ends in
        // .ramc. An existing file named a.zip, or a .ramc path that is a directory, gives false.
        if (ramcPath != null && !ramcPath.equals("")) {
            if (!ramcFile.isFile())
                return false;
            if (ramcPath.endsWith(".ramc"))
                return true; // from preceding tests, there is no else necessary

        }

        return false;

    }

    /**
     * Every contributor and every parent component must be installed before the path is checked at
     * all. An earlier failure returns false without updating the path field's flag.
     */
    public boolean validateData() {
        List<DeployRamcContributorAdapter> contributors = this.dataModel.getContributors();
        for (DeployRamcContributorAdapter contributor : contributors) {
            if (!contributor.isRamcContributorInstalled())
                return false;
        }

        List<DeployRamcAdapter> dependencies = this.dataModel.getParentRamcs();
        for (DeployRamcAdapter dependency : dependencies) {
            if (!dependency.isRamcDependencyInstalled())
                return false;
        }

        boolean isRamcPathValid = validateRamcPath();

        this.dialog.invalidateRamcPath(!isRamcPathValid);

        return isRamcPathValid;

    }

}
