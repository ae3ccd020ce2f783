/*
 * Supplies text-only labels for dependency entries. Each element is cast to PackageRamcAdapter and
 * shown as the component name with its version as major.minor.build, or with the localized
 * no-version text when the adapter found no version tag.
 */
package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.ramcs.ui.Messages;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class PackageDependenciesLabelProvider extends LabelProvider {
    @Override
    public Image getImage(Object element) {
        return null;
    }

    @Override
    public String getText(Object element) {
        PackageRamcAdapter adapter = (PackageRamcAdapter) element;

        Version version = adapter.getRamcVersion();

        if (version == null) {
            return adapter.getRamcName() + " (" + Messages.getString("PackageRamcDialog.NoVersion") + ")";
        }
        // For example, a component named Core at version 1.2.3 is shown as "Core (1.2.3)".
        return adapter.getRamcName() + " (" + version.getMajorVersion() + "." + version.getMinorVersion() + "."
                + version.getBuildVersion() + ")";
    }
}
