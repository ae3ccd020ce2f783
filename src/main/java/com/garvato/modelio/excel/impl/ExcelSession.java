package com.garvato.modelio.excel.impl;

import com.garvato.modelio.utils.ImageManager;

import java.nio.file.Path;

import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life-cycle handler of the ExcelExchange module.
 */
public class ExcelSession extends DefaultModuleLifeCycleHandler {

    public ExcelSession(ExcelExchangeModule module) {
        super(module);
    }

    /**
     * Points the image manager at the module's resources folder, where the report icons lie
     * (res/icons), before any report is shown.
     */
    @Override
    public boolean start() throws ModuleException {
        Path resources = this.module.getModuleContext().getConfiguration().getModuleResourcesPath();
        ImageManager.setModulePath(resources.toString());
        this.module.getModuleContext().getLogService().info("Start of " + this.module.getName() + " " + this.module.getVersion());
        return super.start();
    }
}
