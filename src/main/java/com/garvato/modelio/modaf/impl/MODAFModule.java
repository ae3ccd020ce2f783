package com.garvato.modelio.modaf.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.parameter.IParameterEditionModel;

/**
 * This class is the main entry point for the module.
 */
public class MODAFModule extends AbstractJavaModule {

	private MODAFPeerModule peerModule = null;

	private MODAFSession session = null;

	/**
	 * Replaced each time a module is constructed; null before any construction.
	 */
	public static MODAFLogService logService;

	private static MODAFModule instance;

	@Override
	public MODAFPeerModule getPeerModule() {
		return this.peerModule;
	}

	@Override
	public MODAFSession getLifeCycleHandler() {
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

	public MODAFModule(IModuleContext moduleContext) {
		super(moduleContext);

		// Lifecycle listener
		this.session = new MODAFSession(this);

		// PeerModule
		this.peerModule = new MODAFPeerModule(this, moduleContext.getPeerConfiguration());

		// LogService
		logService = new MODAFLogService(this.getModuleContext().getLogService(), this);

		// The commands, MODAFSession and the framework packages reach the module through
		// getInstance(): it is set last, once the module is complete.
		instance = this;
	}

	/**
	 * The parameter edition model.
	 *
	 * @return the underlying parameter model.
	 */
	@Override
	public IParameterEditionModel getParametersEditionModel() {
		return this.parameterEditionModel;
	}

	/**
	 * The module image path used for its representation.
	 *
	 * @return the relative path of the image used as the module's thumbnail.
	 */
	@Override
	public String getModuleImagePath() {
		return "/res/icon/module.png";
	}

	/**
	 * Returns null until the constructor has run.
	 */
	public static MODAFModule getInstance() {
		return instance;
	}
}
