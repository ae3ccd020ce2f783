/*
 * Defines the "Studio" expertise. The constructor sets its id, localized label and tooltip, and
 * loads its icon from the module's resource folder. initConfigurationPoints then binds three
 * configuration point interfaces to the Studio implementations in this package.
 */
package com.garvato.modelio.module.modeliostudio.impl.expertise;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.module.modeliostudio.i18n.Messages;
import com.garvato.modelio.module.modeliostudio.impl.ModelioStudioModule;
import com.garvato.modelio.platform.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;

import java.nio.file.Path;

import org.eclipse.swt.graphics.Image;

public class StudioExpertise extends AbstractInjectableExpertise {

    public StudioExpertise() {
        super("Studio");
        setLabel(Messages.getString("StudioExpertise.label"));
        setTooltip(Messages.getString("StudioExpertise.tooltip"));
        // ModelioStudioModule.getInstance() and its module context must be available when the
        // expertise is built. The icon path is the resources path text followed by
        // "/res/icon/module.png".
        Path resPath = ModelioStudioModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        setIcon(new Image(null, resPath + "/res/icon/module.png"));
    }

    @Override
    public void initConfigurationPoints() {
        // Classes rather than instances are registered, one for each interface.
        addConfigurationPoint(IModuleConfigurationPoint.class,     StudioModuleConfigurationPoint.class);
        addConfigurationPoint(IModelBrowserConfigurationPoint.class,     StudioModelBrowserConfigurationPoint.class);
        addConfigurationPoint(IPerspectiveConfigurationPoint.class,     StudioPerspectiveConfigurationPoint.class);
    }

}
