package com.garvato.modelio.sqldesigner.sqlreverse.commande.monitor;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Progress of the running reverse, shared by the introspectors. Messages go to the monitor set by
 * the reverse command; with no monitor they are dropped.
 */
public class MonitorManager {
	private static MonitorManager instance = new MonitorManager();

	private IProgressMonitor monitor = null;

	private MonitorManager() {
	}

	public static MonitorManager monior() {
		return instance;
	}

	public void setMonitor(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	public void progress(String message) {
		if (this.monitor != null) {
			this.monitor.subTask(message);
			this.monitor.worked(1);
		}
	}
}
