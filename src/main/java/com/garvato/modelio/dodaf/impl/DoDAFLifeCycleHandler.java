package com.garvato.modelio.dodaf.impl;

import com.garvato.modelio.dodaf.conf.DoDAFConfiguration;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;
import org.modelio.vbasic.version.Version;

/**
 * Life cycle of the DoDAF module: logs its start, and initialises the project with the DoDAF
 * model when the module is selected in it.
 */
public class DoDAFLifeCycleHandler extends DefaultModuleLifeCycleHandler {

    public DoDAFLifeCycleHandler(DoDAFModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        Version moduleVersion = this.module.getVersion();
        DoDAFModule.logService.info("Start of " + this.module.getName() + " " + moduleVersion);
        return super.start();
    }

    @Override
    public boolean select() throws ModuleException {
        DoDAFConfiguration.newInstance(this.module).createInitialModel();
        return super.select();
    }
}
