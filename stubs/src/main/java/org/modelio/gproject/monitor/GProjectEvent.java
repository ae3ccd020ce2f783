/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.monitor;

import org.modelio.gproject.core.IGPart;

/**
 * Something that happened to a project or one of its parts.
 */
public class GProjectEvent {
    /** Kinds of event. */
    public enum GProjectEventType {
        WARNING,
        FRAGMENT_STATE_CHANGED,
        PART_ADDED,
        PART_REMOVED
    }

    private final GProjectEventType type;

    private final IGPart part;

    public GProjectEvent(GProjectEventType type, IGPart part, Throwable throwable) {
        this.type = type;
        this.part = part;
    }

    /**
     * @return a warning event about a part
     */
    public static GProjectEvent buildWarning(IGPart part, Throwable cause) {
        return new GProjectEvent(GProjectEventType.WARNING, part, cause);
    }

    public GProjectEventType getType() {
        return this.type;
    }

    public IGPart getPart() {
        return this.part;
    }
}
