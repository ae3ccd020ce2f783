package com.garvato.modelio.excel.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.parameter.IParameterEditionModel;
import org.modelio.api.module.parameter.impl.ParametersEditionModel;

/**
 * ExcelExchange module main class.
 * <p>
 * This module enable the exchange of any model information between Modelio and Excel.
 */
public class ExcelExchangeModule extends AbstractJavaModule {

    /**
     * The lifecycle handler for this module.
     */
    private ExcelSession session = null;
    /**
     * The peer module interface.
     */
    private ExcelExchangePeerModule peerModule = null;
    /**
     * Set by the constructor and null until a module is built. If several modules are built, it
     * holds the last one. Exporter reaches the log service through it.
     */
    private static ExcelExchangeModule instance;

    /**
     * Create the module
     * 
     * @param moduleContext the module context
     */
    public ExcelExchangeModule(IModuleContext moduleContext) {
        super(moduleContext);
        // The session and peer module are built once per module instance, and the getters always
        // return these same objects.
        this.session = new ExcelSession(this);
        this.peerModule = new ExcelExchangePeerModule(this, moduleContext.getPeerConfiguration());
        // Assigned last, so the published instance already has its session and peer module.
        instance = this;
    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.module.AbstractJavaModule#getPeerModule()
     */
    @Override
    public ExcelExchangePeerModule getPeerModule() {
        return this.peerModule;
    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.module.AbstractJavaModule#getLifeCycleHandler()
     */
    @Override
    public ExcelSession getLifeCycleHandler() {
        return this.session;
    }

    /*
     * (non-Javadoc)
     * @see org.modelio.api.module.AbstractJavaModule#init()
     */
    @Override
    public void init() {
        super.init();
    }

    public String getModuleImagePath() {
        return "/res/icons/excel.png";
    }

    public IParameterEditionModel getParametersEditionModel() {
        // Created on first request and reused for every later call.
        if (this.parameterEditionModel == null) {
            ParametersEditionModel parameters = new ParametersEditionModel(this);
            this.parameterEditionModel = parameters;
        }
        return this.parameterEditionModel;
    }

    /**
     * Return the current instance of the module.
     * @return the instance of the module.
     */
    public static ExcelExchangeModule getInstance() {
        return instance;
    }
}
