/*
 * Defines an expertise named "SysML": its constructor sets a localized label and tooltip and uses
 * the module's image as its icon, and initConfigurationPoints registers four configuration point
 * interfaces, each paired with its SysML implementation class.
 */
package com.garvato.modelio.sysml.impl.expertise;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.AbstractInjectableExpertise;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.sysml.i18n.I18nMessageService;
import com.garvato.modelio.sysml.impl.SysMLModule;

public class SysMLExpertise extends AbstractInjectableExpertise {

    public SysMLExpertise() {
        super("SysML");
        setLabel(I18nMessageService.getString("SysMLExpertise.label"));
        setTooltip(I18nMessageService.getString("SysMLExpertise.tooltip"));
        // The module singleton must already be reachable when this expertise is built, because the
        // icon is read from it here.
        setIcon(SysMLModule.getInstance().getModuleImage());

    }

    @Override
    public void initConfigurationPoints() {
        // Only classes are passed here, not instances, so the base class decides when the
        // implementations are created.
        addConfigurationPoint(IMetamodelConfigurationPoint.class, SysMLMetamodelConfigurationPoint.class);
        addConfigurationPoint(IModuleConfigurationPoint.class, SysMLModuleConfigurationPoint.class);
        addConfigurationPoint(IDiagramToolbarConfigurationPoint.class, SysMLDiagramToolbarConfigurationPoint.class);
        addConfigurationPoint(ILinkEditorConfigurationPoint.class, SysMLLinkEditorConfigurationPoint.class);
    }
}
