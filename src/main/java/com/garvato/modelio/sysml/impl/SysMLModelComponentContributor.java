package com.garvato.modelio.sysml.impl;

import com.garvato.modelio.api.mc.DefaultModelComponentContent;
import com.garvato.modelio.api.mc.IModelComponentContent;
import com.garvato.modelio.api.mdac.AbstractModelComponentContributor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

/**
 * Contribution of the SysML module to a model component: the SysML dependencies (allocations and
 * requirement links) between the exported elements go with them.
 */
public class SysMLModelComponentContributor extends AbstractModelComponentContributor {

    /**
     * The dependency stereotypes of the SysML profile.
     */
    private static final String[] DEPENDENCY_STEREOTYPES = { "Allocate", "Conform", "Copy", "Refine", "Satisfy", "Trace", "Verify" };

    public SysMLModelComponentContributor(IMdac mdac) {
        super(mdac);
    }

    @Override
    public IModelComponentContent contribute(IArtifact ramc) {
        DefaultModelComponentContent content = new DefaultModelComponentContent();
        IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
        for (String name : DEPENDENCY_STEREOTYPES) {
            try {
                content.getDependencyStereotypes().add(extensions.getStereotype(IDependency.class, name));
            } catch (StereotypeNotFoundException e) {
                // the profile of this module version lacks it: nothing to export
                SysMLMdac.logService.error(e);
            }
        }
        return content;
    }
}
