/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.monitor;

/**
 * The listeners of a project's events.
 */
public class GProjectMonitorSupport {

    /**
     * The host's project monitors are told of the event; none registers in this stand-in.
     */
    public void fireMonitors(GProjectEvent event) {
        // no monitor to tell
    }
}
