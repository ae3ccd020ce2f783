package com.garvato.modelio.explorer.plugin;

import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.events.ISessionListener;

/**
 * Singleton that records the open modeling session; getModelingSession returns null before the
 * first session opens and after sessionClosed.
 */
public class Explorer implements ISessionListener {
	private static final Explorer _instance = new Explorer();
	private IModelingSession modelingSession = null;

	private Explorer() {
	}

	public static Explorer getInstance() {
		return _instance;
	}

	@Override
	public void sessionClosed(IModelingSession session) {
		this.modelingSession = null;
	}

	@Override
	public void sessionOpened(IModelingSession session) {
		this.modelingSession = session;
	}

	public IModelingSession getModelingSession() {
		return this.modelingSession;
	}
	
	/** The explorer is built into the program's one bundle, so its files are found in that bundle. */
	public final static String PLUGIN_ID = "org.modelio.core";

}
