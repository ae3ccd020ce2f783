/*
 * Labels contributor-module entries in the deploy dialog. Each element is cast to
 * DeployRamcContributorAdapter and shown as its name with its version in parentheses, or with a
 * localized no-version text when the version is null. An ok icon marks an installed module and a
 * ko icon any other. Both icons are created once in the constructor and released in dispose.
 */
package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.ramcs.ui.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DeployContributorsLabelProvider extends LabelProvider {

    private Image koImage = null;
    private Image okImage = null;

    @Override
    public Image getImage(Object element) {
        // An element of any other type fails with ClassCastException. If an icon descriptor was
        // not found, its field stays null and no image is shown.
        DeployRamcContributorAdapter adapter = (DeployRamcContributorAdapter) element;
        if (adapter.isRamcContributorInstalled()) {
            return okImage;
        }
        return koImage;
    }

    @Override
    public String getText(Object element) {
        DeployRamcContributorAdapter adapter = (DeployRamcContributorAdapter) element;
        Version version = adapter.getMdacVersion();
        if (version == null) {
            return adapter.getMdacName() + " (" + Messages.getString("PackageRamcDialog.NoVersion") + ")";
        }
        return adapter.getMdacName() + " (" + version.toString() + ")";

    }

    /**
     * Constructor.
     */
    public DeployContributorsLabelProvider() {
        super();
        ImageDescriptor koDesc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/ko_16.png");
        ImageDescriptor okDesc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.core", "icons/ok_16.png");

        if (koDesc != null) {
            koImage = koDesc.createImage();
        }
        if (okDesc != null) {
            okImage = okDesc.createImage();
        }
    }

    @Override
    public void dispose() {
        if (koImage != null)
            koImage.dispose();
        if (okImage != null)
            okImage.dispose();
        super.dispose();
    }

}
