package com.garvato.modelio.module.modeliostudio.impl;

import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.linkrules.LinkRuleModelReader;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.ModuleException;

/**
 * Life cycle of the module: on start, the MDA types of the proxies are resolved in
 * the module's modeling session, and the link rule reader is bound to it.
 */
public class ModelioStudioLifeCycleManager extends DefaultModuleLifeCycleHandler {

    public ModelioStudioLifeCycleManager(final ModelioStudioModule module) {
        super(module);
    }

    @Override
    public boolean start() throws ModuleException {
        final IModelingSession session = this.module.getModuleContext().getModelingSession();
        try {
            ModelioStudioProxyFactory.initialize(session);
        } catch (MdaProxyException e) {
            // The module still starts: a proxy whose types are missing refuses every element.
            this.module.getModuleContext().getLogService().warning(e);
        }
        LinkRuleModelReader.init(session);
        return super.start();
    }

}
