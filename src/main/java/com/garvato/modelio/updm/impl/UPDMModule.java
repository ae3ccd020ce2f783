package com.garvato.modelio.updm.impl;

import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.license.ILicenseInfos;
import org.modelio.api.module.parameter.IParameterEditionModel;

/**
 * See {@link AbstractJavaModule} documentation.
 */
public class UPDMModule extends AbstractJavaModule {
	private UPDMPeerModule peerModule = null;
	private UPDMSession session = null;

	/**
	 * Null until a module has been constructed.
	 */
	public static UPDMLogService logService;

	private static UPDMModule instance;

	public UPDMModule(final IModuleContext ctx) {
		// Modules must keep a pointer on their module context, for late use by
		// module parts such as the peerModule impl object.
		// Just call super(ctx) here to get that done.
		super(ctx);
		// The peer module is built and initialised before logService and instance are assigned, so
		// it cannot use either during construction.
		this.session = new UPDMSession(this);
		this.peerModule = new UPDMPeerModule(this,ctx.getPeerConfiguration());
		this.peerModule.init();
		UPDMModule.logService = new UPDMLogService(getModuleContext().getLogService(), this);
		// Assigned last, so getInstance returns null until this constructor completes. A later
		// module instance replaces it.
		UPDMModule.instance = this;
	}

	/**
	 * Get the peer module instance.
	 * 
	 * @return the peer module. The type is set to the peer module API type, so
	 *         it must implement {@link IPeerModule}.
	 */
	@Override
	public UPDMPeerModule getPeerModule() {
		return this.peerModule;
	}

	/**
	 * Get the life cycle handler instance.
	 * 
	 * @return the instance. The exact type depends on the module implementation
	 *         language.
	 */
	@Override
	public UPDMSession getLifeCycleHandler() {
		return this.session;
	}

	/**
	 * Get the model for the edition of the parameters.
	 * 
	 * @return the parameter edition model.
	 */
	@Override
	public IParameterEditionModel getParametersEditionModel() {

		return super.getParametersEditionModel();
	}

	/**
	 * Get the module interface image path within the module.
	 * 
	 * @return a relative path within the module to the interface icon.
	 */
	@Override
	public String getModuleImagePath() {
		return "/res/icon/module.png";
	}

	/**
	 * {@inheritDoc}
	 * 
	 * The license infos are provided by the module session.
	 */
	@Override
	public ILicenseInfos getLicenseInfos() {
		return this.session.getLicenseInfos();
	}

	/**
	 * Static access point used by property pages and fields to reach the module context and
	 * modeling session.
	 */
	public static UPDMModule getInstance() {
		return instance;
	}
}
