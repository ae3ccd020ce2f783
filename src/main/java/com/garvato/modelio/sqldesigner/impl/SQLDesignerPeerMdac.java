/*
 * Forwards each getter to the SQLDesignerMdac given to the constructor and keeps no state of its
 * own.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

/**
 * Services offered to other modules; they delegate to the owning mdac.
 */
public class SQLDesignerPeerMdac implements IPeerMdac {
	/**
	 * A null mdac passed to the constructor makes every one of the four getters throw
	 * NullPointerException.
	 */
	private SQLDesignerMdac mdac = null;

	public SQLDesignerPeerMdac(SQLDesignerMdac mdac) {
		this.mdac = mdac;
	}

	public IMdacConfiguration getConfiguration() {
		return this.mdac.getConfiguration();
	}

	public String getDescription() {
		return this.mdac.getDescription();
	}

	public String getName() {
		return this.mdac.getName();
	}

	public Version getVersion() {
		return this.mdac.getVersion();
	}

	/**
	 * Does nothing.
	 */
	void init() {
	}
}
