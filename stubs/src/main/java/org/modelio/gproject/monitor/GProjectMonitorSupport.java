/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.monitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * The listeners of a project's events.
 */
public class GProjectMonitorSupport {
    private final List<Consumer<GProjectEvent>> monitors = new CopyOnWriteArrayList<>();

    public void addMonitor(Consumer<GProjectEvent> monitor) {
        this.monitors.add(monitor);
    }

    public void removeMonitor(Consumer<GProjectEvent> monitor) {
        this.monitors.remove(monitor);
    }

    public void fireMonitors(GProjectEvent event) {
        for (Consumer<GProjectEvent> m : this.monitors) {
            m.accept(event);
        }
    }
}
