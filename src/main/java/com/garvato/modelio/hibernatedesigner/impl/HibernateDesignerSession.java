/*
 * Module session that leaves every lifecycle step to DefaultMdacSession except selection. On
 * selection it first deploys a named .ramc file through RAMCUtils and then carries on with the
 * default selection.
 */
package com.garvato.modelio.hibernatedesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.utils.model.RAMCUtils;

import java.util.Map;

public class HibernateDesignerSession extends DefaultMdacSession {

	public HibernateDesignerSession(final HibernateDesignerMdac mdac) {
		super(mdac);
	}

	public static boolean install(final String objingPath, final String mdaplugsPath) throws MdacException {
		return DefaultMdacSession.install(objingPath, mdaplugsPath);
	}

	@Override
	public boolean select() throws MdacException {
		// Deployment comes before super.select(); if it throws, the default selection is never
		// reached and the exception propagates to the caller.
		RAMCUtils.deployRAMC("jdk_1.6.0_03.ramc", this.mdac);
		return super.select();
	}

	@Override
	public boolean start() throws MdacException {
		return super.start();
	}

	@Override
	public void stop() throws MdacException {
		super.stop();
	}

	@Override
	public void unselect() {
	}

	@Override
	public void upgrade(final Version oldVersion, final Map<String, String> oldParameters) throws MdacException {
		super.upgrade(oldVersion, oldParameters);
	}
}
