/*
 * Names the modules the SysML expertise activates: a new list with one entry, the SysML module's
 * name, built on each call; the expertise handed in at initialisation is kept as the provider.
 */
package com.garvato.modelio.sysml.impl.expertise;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.sysml.impl.SysMLModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the SysML module to be activated while the SysML expertise is.
 */
public class SysMLModuleConfigurationPoint implements IModuleConfigurationPoint {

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
    public List<String> getActivatedModules() {
        List<String> modules = new ArrayList<>();
        // Reads the instance that the SysMLModule constructor records, so the module must have
        // been built before this is called.
        modules.add(SysMLModule.getInstance().getName());
        return modules;
    }

}
