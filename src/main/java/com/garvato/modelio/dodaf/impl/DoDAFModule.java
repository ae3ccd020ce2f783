package com.garvato.modelio.dodaf.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.parameter.IParameterEditionModel;

/**
 * This class is the main entry point for the module.
 */
public class DoDAFModule extends AbstractJavaModule {

    private DoDAFPeerModule peerModule = null;

    private DoDAFLifeCycleHandler session = null;

    /**
     * This is static and replaced each time a module is constructed. Code that reads it before any
     * construction sees null.
     */
    public static DoDAFLogService logService;

    private static DoDAFModule instance;

    @Override
    public DoDAFPeerModule getPeerModule() {
        return this.peerModule;
    }

    @Override
    public DoDAFLifeCycleHandler getLifeCycleHandler() {
        return this.session;
    }

    /**
     * Automatically called when the module is loaded. Never call it by yourself.
     */
    @Override
    public void init() {
        super.init();
    }

    /**
     * Automatically called when the module is unloading. Never call it by yourself.
     */
    @Override
    public void uninit() {
        super.uninit();
    }

    public DoDAFModule(IModuleContext moduleContext) {
        super(moduleContext);

        // Lifecycle listener
        this.session = new DoDAFLifeCycleHandler(this);

        // PeerModule
        this.peerModule = new DoDAFPeerModule(this, moduleContext.getPeerConfiguration());

        // LogService
        logService = new DoDAFLogService(this.getModuleContext().getLogService(), this);

        // getInstance() returns the module built last. Layer and DoDAFFramework create packages
        // through it, so they must not run before this constructor finishes, or getInstance()
        // returns null and they throw a NullPointerException.
        instance = this;
    }

    /**
     * The parameter edition model.
     *
     * @return the underlying parameter model.
     */
    public IParameterEditionModel getParametersEditionModel() {
        return this.parameterEditionModel;
    }

    /**
     * The module image path used for its representation.
     *
     * @return the relative path of the image used as the module's thumbnail.
     */
    public String getModuleImagePath() {
        return "/res/icon/module.png";
    }

    /**
     * Returns null until the constructor has run.
     */
    public static DoDAFModule getInstance() {
        return instance;
    }
}
