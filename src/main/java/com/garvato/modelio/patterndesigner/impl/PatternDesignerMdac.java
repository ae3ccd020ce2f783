/*
 * Builds the module's session and peer object once, after the superclass constructor has set up
 * the module, and returns those same two instances from getSession and getPeerMdac, so every
 * caller shares one of each.
 */
package com.garvato.modelio.patterndesigner.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * PatternDesigner module entry point. Its profile and its template export command are declared in
 * its module.xml.
 */
public class PatternDesignerMdac extends AbstractJavaMdac {

	private PatternDesignerSession session;

	private PatternDesignerPeerMdac peerMdac;

	public PatternDesignerMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
		super(modelingSession, model, configuration);
		this.session = new PatternDesignerSession(this);
		// The peer asks this module for its name, description, version and configuration on each
		// call, so it keeps no copy of them.
		this.peerMdac = new PatternDesignerPeerMdac(this);
	}

	@Override
	public IPeerMdac getPeerMdac() {
		return this.peerMdac;
	}

	@Override
	public IMdacSession getSession() {
		return this.session;
	}
}
