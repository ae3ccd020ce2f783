/*
 * Supplies the SysML expertise's metamodel mask: each call returns a new mask with two named parts
 * of the given metamodel enabled, and the expertise handed in at initialisation is kept as the
 * provider.
 */
package com.garvato.modelio.sysml.impl.expertise;

import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Keeps the UML metaclasses, on which the SysML profile is built, enabled while the SysML
 * expertise is active.
 */
public class SysMLMetamodelConfigurationPoint implements IMetamodelConfigurationPoint {

    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    @Override
    public MetamodelMask getMask(MMetamodel metamodel) {
        MetamodelMask mask = new MetamodelMask();
        // The metamodel passed in goes to both enable calls.
        mask.enable(metamodel, "Infrastructure");
        mask.enable(metamodel, "Standard");
        return mask;
    }

}
