/*
 * Supplies text-only labels for contributor entries. Each element is cast to
 * PackageRamcContributorAdapter and shown as its module's name followed by its version in
 * parentheses, or by the localized no-version text when the module reports no version.
 */
package com.garvato.modelio.ramcs.packager.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.ramcs.ui.Messages;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class PackageContributorsLabelProvider extends LabelProvider {
    @Override
    public Image getImage(Object element) {
        return null;
    }

    @Override
    public String getText(Object element) {
        PackageRamcContributorAdapter adapter = (PackageRamcContributorAdapter) element;

        Version version = adapter.getContributor().getMdac().getVersion();

        if (version == null) {
            return adapter.getContributor().getMdac().getName() + " (" + Messages.getString("PackageRamcDialog.NoVersion") + ")";
        } else {
            return adapter.getContributor().getMdac().getName() + " (" + version.toString() + ")";
        }
    }
}
