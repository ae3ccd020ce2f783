/*
 * Implements IMODAFPeerModule by delegating: MODAFModule's constructor passes itself and the
 * context's peer configuration, and each getter reads one of these two stored objects.
 */
package com.garvato.modelio.modaf.impl;

import com.garvato.modelio.modaf.api.IMODAFPeerModule;

import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.vbasic.version.Version;

/**
 * Name, description and version are those of the owning module; the configuration comes from the
 * module context.
 */
public class MODAFPeerModule implements IMODAFPeerModule {
	private IModuleAPIConfiguration peerConfiguration;

	/**
	 * Set once by the constructor; getName, getDescription and getVersion query it on every call,
	 * so they return whatever the module reports at that moment.
	 */
	private MODAFModule module = null;

	public MODAFPeerModule(final MODAFModule module, final IModuleAPIConfiguration peerConfiguration) {
		this.module = module;
		this.peerConfiguration = peerConfiguration;
	}

	@Override
	public IModuleAPIConfiguration getConfiguration() {
		return this.peerConfiguration;
	}

	@Override
	public String getDescription() {
		return this.module.getDescription();
	}

	@Override
	public String getName() {
		return this.module.getName();
	}

	@Override
	public Version getVersion() {
		return this.module.getVersion();
	}
}
