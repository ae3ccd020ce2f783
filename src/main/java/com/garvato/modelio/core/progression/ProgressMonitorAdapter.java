/*
 * Wraps an Eclipse progress monitor so that callers passing names as byte arrays can drive it;
 * each method forwards straight to the wrapped monitor.
 */
package com.garvato.modelio.core.progression;

import org.eclipse.core.runtime.IProgressMonitor;

public class ProgressMonitorAdapter {
    protected IProgressMonitor monitor;

    public ProgressMonitorAdapter(IProgressMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * Names arrive as bytes and are decoded with the platform default charset before reaching the
     * monitor.
     */
    public void beginTask(byte[] name, int totalWork) {
        this.monitor.beginTask(new String(name), totalWork);
    }

    public void done() {
        this.monitor.done();
    }

    public boolean isCanceled() {
        return monitor.isCanceled();
    }

    public void setCanceled(boolean value) {
        monitor.setCanceled(value);
    }

    public void setTaskName(byte[] name) {
        monitor.setTaskName(new String(name));
    }

    public void subTask(byte[] name) {
        monitor.subTask(new String(name));
    }

    public void worked(int work) {
        monitor.worked(work);
    }
}
