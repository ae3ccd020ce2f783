/*
 * Reapplies the metaclass mask of the opened project whenever the set of active expertises
 * changes. It first disables every registered metaclass. It then re-enables the union of the
 * metaclasses listed by each active expertise that offers an IMetamodelConfigurationPoint. If no
 * active expertise offers one, every non-fake metaclass is enabled instead. Finally the four
 * Impact metaclasses follow the Impact-EE license, overriding what the mask decided for them.
 */
package com.garvato.modelio.platform.metamodel.mask.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import com.garvato.modelio.platform.license.services.service.ILicenseService;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;

import jakarta.inject.Inject;

import java.util.List;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.modelio.gproject.core.IGProject;
import org.modelio.metamodel.impact.ImpactDiagram;
import org.modelio.metamodel.impact.ImpactLink;
import org.modelio.metamodel.impact.ImpactModel;
import org.modelio.metamodel.impact.ImpactProject;
import org.modelio.platform.project.services.IProjectService;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

@Creatable
public class MetamodelExpertiseListener implements IExpertiseListener {

    @Inject
    private IProjectService projectService;

    @Inject
    private ILicenseService licenseService;

    /**
     * Additions and removals alone change nothing; the mask reacts only to expertisesChanged.
     */
    @Override
    public void expertiseAdded(IExpertiseService expertiseService, IExpertise expertise) {
        // Not used
    }

    @Override
    public void expertiseRemoved(IExpertiseService expertiseService, IExpertise expertise) {
        // Not used
    }

    @Override
    public void expertisesChanged(IExpertiseService expertiseService, List<IExpertise> activatedExpertises,
            List<IExpertise> deactivatedExpertises) {

        // Without an opened project there is no session metamodel to mask, so the change is
        // ignored.
        IGProject openedProject = this.projectService.getOpenedProject();
        if (openedProject == null) {
            return;
        }

        SmMetamodel metamodel = openedProject.getSession().getMetamodel();

        // Clear mask
        for (SmClass mc : metamodel.getRegisteredMClasses()) {
            // Starting from all disabled makes masks additive: a metaclass ends up enabled only if
            // some active mask lists it.
            mc.setEnabled(false);
        }

        // Apply mask when needed
        boolean isMaskOn = false;
        // Masks stack: a metaclass enabled by one expertise cannot be disabled by another.
        for (IExpertise expertise : expertiseService.getActiveExpertises()) {
            IMetamodelConfigurationPoint cp = expertise.getConfigurationPoint(IMetamodelConfigurationPoint.class);
            if (cp != null) {
                isMaskOn = true;
                MetamodelMask mask = cp.getMask(metamodel);
                for (MClass mClass : mask.getEnabled()) {
                    ((SmClass) mClass).setEnabled(true);
                }
            }
        }

        // Reset the mask if needed
        if (!isMaskOn) {
            // Fake metaclasses stay disabled even in the unmasked state.
            for (SmClass mc : metamodel.getRegisteredMClasses()) {
                mc.setEnabled(!mc.isFake());
            }
        }

        // Applied last so the license, not any mask, decides whether the Impact metaclasses are
        // enabled.
        boolean isImpactEnable = this.licenseService.isActivated("Impact-EE");
        metamodel.getMClass(ImpactDiagram.class).setEnabled(isImpactEnable);
        metamodel.getMClass(ImpactLink.class).setEnabled(isImpactEnable);
        metamodel.getMClass(ImpactModel.class).setEnabled(isImpactEnable);
        metamodel.getMClass(ImpactProject.class).setEnabled(isImpactEnable);
    }

}
