package com.garvato.modelio.app.metamodel.impl;

import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.MetamodelMask;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.expertise.IExpertiseListener;
import com.garvato.modelio.expertises.core.expertise.IExpertiseService;

import java.util.List;

import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Creatable;
import org.modelio.app.project.core.services.IProjectService;
import org.modelio.gproject.gproject.GProject;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.meta.SmClass;
import org.modelio.vcore.smkernel.meta.SmMetamodel;

/**
 * Service called by the IExpertiseService each time one or more expertises are activated
 * or deactivated.
 */
@Creatable
public class MetamodelExpertiseListener implements IExpertiseListener {

    @Inject
    private IProjectService projectService;

    /**
     * Single-expertise events are ignored; all masking work happens in expertisesChanged.
     */
    @Override
    public void expertiseAdded(IExpertiseService expertiseService, IExpertise expertise) {

    }

    @Override
    public void expertiseRemoved(IExpertiseService expertiseService, IExpertise expertise) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void expertisesChanged(IExpertiseService expertiseService,
            List<IExpertise> activatedExpertises,
            List<IExpertise> deactivatedExpertises) {
        // With no opened project there is no metamodel to mask.
        GProject openedProject = projectService.getOpenedProject();
        if (openedProject == null) {
            return;
        }

        SmMetamodel mm = openedProject.getSession().getMetamodel();

        // First disable all metaclasses in the metamodel
        for (SmClass mc : mm.getRegisteredMClasses()) {
            // The reset comes first because masks below only switch metaclasses on. Without it,
            // metaclasses enabled by a deactivated expertise would stay enabled.
            mc.setEnabled(false);
        }

        // Then collect the metaclasses to enable per expertise mask by checking all the active expertises
        boolean isMaskOn = false;
        // The current state is read from getActiveExpertises rather than the change lists. Masks
        // are unioned, so a metaclass enabled by any active expertise stays enabled.
        for (IExpertise expertise : expertiseService.getActiveExpertises()) {
            IMetamodelConfigurationPoint cp = 
                    expertise.getConfigurationPoint(IMetamodelConfigurationPoint.class);
            if (cp != null) {
                isMaskOn = true;
                MetamodelMask mask = cp.getMask(mm);
                for (MClass mClass : mask.getEnabled()) {
                    ((SmClass) mClass).setEnabled(true);
                }
            }
        }
        // If no metamodel mask was specified in expertises, just restore the default
        // nothing disabled situation.
        if (!isMaskOn) {
            // No active expertise supplies a mask, so every metaclass is enabled again.
            for (SmClass mc : mm.getRegisteredMClasses()) {
                mc.setEnabled(true);
            }
        }
    }
}
