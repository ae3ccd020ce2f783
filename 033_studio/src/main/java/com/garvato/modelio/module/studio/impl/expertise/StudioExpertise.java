/*
 * Builds the Studio expertise and says which configuration points it contributes. The constructor
 * sets the id, a localized label and tooltip, and an icon read from the module's resource folder.
 * initConfigurationPoints then pairs each of three configuration point interfaces (module, model
 * browser, perspective) with its Studio class.
 */
package com.garvato.modelio.module.studio.impl.expertise;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.expertises.core.cp.IPerspectiveConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.module.studio.i18n.Messages;
import com.garvato.modelio.module.studio.impl.ModelioStudioModule;

import java.nio.file.Path;

import org.eclipse.swt.graphics.Image;

/**
 * Studio expertise.
 */
public class StudioExpertise extends AbstractInjectableExpertise {

    /**
     * Constructor.
     */
    public StudioExpertise() {
        // The id "Studio" is the key that StudioWorkbench passes to getExpertise.
        super("Studio");
        setLabel(Messages.getString("StudioExpertise.label"));
        setTooltip(Messages.getString("StudioExpertise.tooltip"));
        Path resPath = ModelioStudioModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath();
        // With a null device SWT uses the current display, so this constructor needs one to exist.
        setIcon(new Image(null, resPath + "/res/icon/module16.png"));
    }

    @Override
    public void initConfigurationPoints() {
        addConfigurationPoint(IModuleConfigurationPoint.class, StudioModuleConfigurationPoint.class);
        addConfigurationPoint(IModelBrowserConfigurationPoint.class, StudioModelBrowserConfigurationPoint.class);
        addConfigurationPoint(IPerspectiveConfigurationPoint.class, StudioPerspectiveConfigurationPoint.class);
    }
}
