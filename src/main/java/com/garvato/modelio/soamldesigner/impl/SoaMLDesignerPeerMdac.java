/*
 * Gives other code the module's configuration, description, name and version by passing each call
 * on to the wrapped SoaMLDesignerMdac.
 */
package com.garvato.modelio.soamldesigner.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.soamldesigner.api.ISoaMLDesignerPeerMdac;

public class SoaMLDesignerPeerMdac implements
		ISoaMLDesignerPeerMdac {
	private SoaMLDesignerMdac module = null;

	public SoaMLDesignerPeerMdac(
			SoaMLDesignerMdac module) {
		this.module = module;
	}

	public IMdacConfiguration getConfiguration() {
		return module.getConfiguration();
	}

	public String getDescription() {
		return module.getDescription();
	}

	public String getName() {
		return module.getName();
	}

	public Version getVersion() {
		return module.getVersion();
	}

	/**
	 * Called by the module constructor; the body is empty.
	 */
	void init() {
	}
}
