/*
 * Answers every IPeerMdac query by asking, at the time of the call, the module it was built with,
 * so what it reports always matches the module and nothing is cached here.
 */
package com.garvato.modelio.patterndesigner.impl;

import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.api.modelio.Version;

/**
 * Peer view of the PatternDesigner module: its description, forwarded to the module.
 */
public class PatternDesignerPeerMdac implements IPeerMdac {

	private PatternDesignerMdac module;

	public PatternDesignerPeerMdac(PatternDesignerMdac module) {
		// Held for the life of this peer.
		this.module = module;
	}

	@Override
	public String getName() {
		return this.module.getName();
	}

	@Override
	public String getDescription() {
		return this.module.getDescription();
	}

	@Override
	public Version getVersion() {
		return this.module.getVersion();
	}

	@Override
	public IMdacConfiguration getConfiguration() {
		return this.module.getConfiguration();
	}
}
