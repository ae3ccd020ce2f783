package org.modelio.gproject.monitor;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.monitor.GProjectEvent} (not in this repo): only what the parts call.
 */
public class GProjectEvent {

}
