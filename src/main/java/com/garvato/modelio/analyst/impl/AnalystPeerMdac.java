/*
 * Forwards configuration, description, name and version queries to the AnalystMdac passed to its
 * constructor, while init does nothing.
 */
package com.garvato.modelio.analyst.impl;

import com.garvato.modelio.analyst.api.IAnalystPeerMdac;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;

public class AnalystPeerMdac implements IAnalystPeerMdac {

	/**
	 * Constructor
	 * 
	 * @param model the Analyst module
	 */
	public AnalystPeerMdac(AnalystMdac model) {
		// Every getter reads through this reference, so results follow the module's current state.
		this.module = model;
	}
	
	/**
	 * @{inheritDoc}
	 */
	@Override
	public IMdacConfiguration getConfiguration() {
		return module.getConfiguration();
	}

	/**
	 * @{inheritDoc}
	 */
	public String getDescription() {
		return module.getDescription();
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getName() {
		return module.getName();
	}

	/**
	 * @{inheritDoc}
	 */
	public Version getVersion() {
		return module.getVersion();
	}
	
	/**
	 * @{inheritDoc}
	 */
	@Override
	public void init() {
	}

	// Attribute
	
	private AnalystMdac module = null;

}
