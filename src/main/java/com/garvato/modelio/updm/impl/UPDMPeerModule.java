package com.garvato.modelio.updm.impl;

import com.garvato.modelio.updm.api.IUPDMPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Name, description and version are delegated to the owning module, while the configuration comes
 * from the module context.
 */
public class UPDMPeerModule implements IUPDMPeerModule {
	private IModuleAPIConfiguration peerConfiguration;

	private UPDMModule module = null;

	/**
	 * Both arguments are only stored here, since the module is still inside its own constructor.
	 */
	public UPDMPeerModule(final UPDMModule module, final IModuleAPIConfiguration peerConfiguration) {
		this.module = module;
		this.peerConfiguration = peerConfiguration;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This method returns the complete configuration of the Peer Module.
	 * 
	 */
	@Override
	public IModuleAPIConfiguration getConfiguration() {
		return this.peerConfiguration;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation redirects the request to the module instance the peer
	 * module is attached to.
	 */
	@Override
	public String getDescription() {
		return this.module.getDescription();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getName() {
		return this.module.getName();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * This implementation redirects the request to the module instance the peer
	 * module is attached to.
	 */
	@Override
	public Version getVersion() {
		return this.module.getVersion();
	}

	/**
	 * Called by the module once the peer module is created.
	 */
	void init() {
	}
}
