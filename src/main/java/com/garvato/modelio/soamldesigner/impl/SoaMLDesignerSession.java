/*
 * Session for the SoaML module. start() hands the module to ResourcesManager before the default
 * start runs. Every other method passes straight to DefaultMdacSession, except unselect, which
 * does nothing.
 */
package com.garvato.modelio.soamldesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

import java.util.Map;

public class SoaMLDesignerSession extends DefaultMdacSession {

public SoaMLDesignerSession(SoaMLDesignerMdac module) {
	super(module);	
}

@Override
public boolean start() throws MdacException {
	// mdac is the inherited module reference. Setting it before super.start() means
	// ResourcesManager already holds the module during the default start.
	ResourcesManager.instance().setJMDAC(mdac);

	return super.start();
}

@Override
public void stop() throws MdacException {
	super.stop();
}

public static boolean install(String modelioPath, String mdaPath) throws MdacException{
	return DefaultMdacSession.install(modelioPath, mdaPath);
	}

public void unselect() {
}

@Override
public boolean select() throws MdacException {

	return super.select();
}

@Override
public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
	super.upgrade(oldVersion, oldParameters);
}
}
