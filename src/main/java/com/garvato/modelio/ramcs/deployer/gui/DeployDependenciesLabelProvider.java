/*
 * Labels parent model component entries in the deploy dialog. Each DeployRamcAdapter is shown as
 * its dependency name and version, with an ok or ko icon telling whether a matching component is
 * already in the model. The two icons are created once in the constructor and disposed with the
 * provider.
 */
package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.ramcs.ui.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DeployDependenciesLabelProvider extends LabelProvider {

    private Image koImage = null;
    private Image okImage = null;

    @Override
    public Image getImage(Object element) {
        DeployRamcAdapter adapter = (DeployRamcAdapter) element;
        if (adapter.isRamcDependencyInstalled()) {
            return okImage;
        }
        return koImage;
    }

    @Override
    public String getText(Object element) {
        DeployRamcAdapter adapter = (DeployRamcAdapter) element;
        Version version = adapter.getDependencyVersion();
        if (version == null) {
            return adapter.getDependencyName() + " (" + Messages.getString("PackageRamcDialog.NoVersion") + ")";
        }
        // The version is built from its three numeric parts, so major 2, minor 1 and build 0
        // display as "Name (2.1.0)". A null version shows the localized no-version text instead.
        return adapter.getDependencyName() + " (" + version.getMajorVersion() + "." + version.getMinorVersion() + "."
                + version.getBuildVersion() + ")";

    }

    /**
     * Constructor.
     */
    public DeployDependenciesLabelProvider() {
        super();
        // A missing icon descriptor leaves its field null, so getImage then returns null for that
        // state.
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
