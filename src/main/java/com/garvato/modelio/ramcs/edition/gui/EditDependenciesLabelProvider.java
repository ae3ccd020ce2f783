/*
 * Builds each row text from the name and version the adapter read once, e.g. version 2.1.5 of
 * "Core" gives "Core (2.1.5)".
 */
package com.garvato.modelio.ramcs.edition.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.ramcs.ui.Messages;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Labels each required RAMC row as "name (major.minor.build)". Every element must be an
 * EditRamcAdapter.
 */
public class EditDependenciesLabelProvider extends LabelProvider {
    @Override
    public Image getImage(Object element) {
        // Rows have no icon.
        return null;
    }

    @Override
    public String getText(Object element) {
        EditRamcAdapter adapter = (EditRamcAdapter) element;
        Version version = adapter.getRamcVersion();
        // A RAMC without a one-parameter version tag shows the localized no-version text inside
        // the parentheses.
        if (version == null) {
            return adapter.getRamcName() + " (" + Messages.getString("PackageRamcDialog.NoVersion") + ")";
        }
        return adapter.getRamcName() + " (" + version.getMajorVersion() + "." + version.getMinorVersion() + "."
                + version.getBuildVersion() + ")";
    }
}
