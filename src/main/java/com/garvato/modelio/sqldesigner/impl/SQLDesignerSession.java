/*
 * Module session that passes construction, installation, start and stop straight to
 * DefaultMdacSession. None of them adds any behaviour here, so each acts exactly as the base class
 * does.
 */
package com.garvato.modelio.sqldesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;

public class SQLDesignerSession extends DefaultMdacSession {

	public SQLDesignerSession(final SQLDesignerMdac mdac) {
		super(mdac);
	}

	public static boolean install(final String objingPath, final String mdaplugsPath) throws MdacException {
		return DefaultMdacSession.install(objingPath, mdaplugsPath);
	}

	@Override
	public boolean start() throws MdacException {
		return super.start();
	}

	@Override
	public void stop() throws MdacException {
		super.stop();
	}
}
