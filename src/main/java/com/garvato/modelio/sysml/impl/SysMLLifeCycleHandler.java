package com.garvato.modelio.sysml.impl;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life cycle of the SysML module: its diagram contributors are in the diagram creation wizard
 * while the module is started.
 */
public class SysMLLifeCycleHandler extends DefaultModuleLifeCycleHandler {

    private final SysMLModule sysMLModule;

    public SysMLLifeCycleHandler(SysMLModule module) {
        super(module);
        this.sysMLModule = module;
    }

    @Override
    public boolean start() throws ModuleException {
        this.sysMLModule.getDiagramContributions().registerDiagramContributor(this.sysMLModule);
        return true;
    }

    @Override
    public void stop() throws ModuleException {
        this.sysMLModule.getDiagramContributions().unregisterDiagramContributor();
    }
}
