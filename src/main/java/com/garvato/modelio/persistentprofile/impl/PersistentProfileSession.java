package com.garvato.modelio.persistentprofile.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;

/**
 * Life cycle of the PersistentProfile module: the default steps; the module registers its commands
 * in PersistentProfileMdac.init().
 */
public class PersistentProfileSession extends DefaultMdacSession {

	public PersistentProfileSession(PersistentProfileMdac mdac) {
		super(mdac);
	}
}
