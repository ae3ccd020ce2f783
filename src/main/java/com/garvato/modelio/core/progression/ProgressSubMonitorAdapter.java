/*
 * Adds child-monitor creation for adapters that wrap a SubMonitor.
 */
package com.garvato.modelio.core.progression;

import org.eclipse.core.runtime.SubMonitor;

public class ProgressSubMonitorAdapter extends ProgressMonitorAdapter {
    /**
     * The cast holds because the only constructor takes a SubMonitor; the returned child is
     * discarded.
     */
    public void newChild(int totalWork) {
        ((SubMonitor) this.monitor).newChild(totalWork);
    }

    public ProgressSubMonitorAdapter(SubMonitor monitor) {
        super(monitor);
    }

}
