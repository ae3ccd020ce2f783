package com.garvato.modelio.patterndesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.IMdac;

/**
 * Life cycle of the PatternDesigner module: nothing to install or to start beside its profile.
 */
public class PatternDesignerSession extends DefaultMdacSession {

	public PatternDesignerSession(IMdac mdac) {
		super(mdac);
	}
}
