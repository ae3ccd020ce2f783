/*
 * Listens to the packaging dialog's text fields and contributor checkboxes and pushes their values
 * into the data model. Each text edit is validated first: only a valid path or version is written
 * to the model, the field's decoration is updated, and the dialog's buttons are enabled only when
 * both checks passed. validateData repeats both checks on demand and decorates both fields.
 */
package com.garvato.modelio.ramcs.packager.gui;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

public class PackageRamcController implements ModifyListener, ICheckStateListener {
    private PackageRamcDataModel dataModel = null;
    private PackageRamcDialog dialog = null;

    public PackageRamcController(PackageRamcDataModel dataModel, PackageRamcDialog dialog) {
        this.dataModel = dataModel;
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        // Both flags start true, so an edit to one field judges only that field, and the other
        // counts as valid for the button state even if its current text is not.
        boolean isValidRamcVersion = true;
        boolean isValidRamcPath = true;

        // RAMC path
        if (e.widget == dialog.ramcPathText) {
            isValidRamcPath = validateRamcPath();

            // Update the data model if valid
            if (isValidRamcPath) {
                dataModel.setModelComponentFile(new File(dialog.getRamcPath()));
            }

            // Change ramc path decoration
            dialog.invalidateRamcPath(!isValidRamcPath);
        }

        // Version
        if (e.widget == dialog.ramcVersionText) {
            isValidRamcVersion = validateRamcVersion();

            // Update the data model if valid
            if (isValidRamcVersion) {
                dataModel.setRamcVersion(dialog.getVersion());
            }

            // Decorate the texbox
            dialog.invalidateRamcVersion(!isValidRamcVersion);
        }

        // Textual Description
        dataModel.setRamcDescription(dialog.getDescription());

        // Update the buttons state
        dialog.updateButtons(isValidRamcVersion && isValidRamcPath);
    }

    @Override
    public void checkStateChanged(CheckStateChangedEvent event) {
        PackageRamcContributorAdapter adapter = (PackageRamcContributorAdapter) event.getElement();
        // Stores the new state on the adapter itself, which is the flag the data model's
        // checked-contributor getters filter on.
        adapter.setSelected(event.getChecked());
    }

    private boolean validateRamcVersion() {
        // A version is valid exactly when the dialog can parse it without a NumberFormatException,
        // and the parsed value is discarded here.
        try {
            dialog.getVersion();
            return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }

    private boolean validateRamcPath() {
        String ramcPath = dialog.getRamcPath();
        File ramcFile = new File(ramcPath);
        // An empty path is rejected. Otherwise the path must canonicalize without an IOException
        // and end with the case-sensitive suffix .ramc, so "out/core.ramc" passes while
        // "out/core.RAMC" and "out/core.zip" fail.
        if (ramcPath == null || ramcPath.equals("")) {
            return false;
        } else {
            try {
                ramcFile.getCanonicalFile();
            } catch (IOException e) {
                return false;
            }
            // Check that the file has the correct type extension (.ramc)
            if (ramcPath.endsWith(".ramc")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean validateData() {
        boolean isRamcVersionValid = validateRamcVersion();
        boolean isRamcPathValid = validateRamcPath();

        dialog.invalidateRamcVersion(!isRamcVersionValid);
        dialog.invalidateRamcPath(!isRamcPathValid);

        if (isRamcVersionValid && isRamcPathValid) {
            return true;
        } else {
            return false;
        }
    }
}
