/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

/**
 * The state of a project part, and the error that put it down if any.
 */
public interface IGPartState {
    /** Part states. */
    enum GPartStateEnum {
        INITIAL,
        INSTALLED,
        MOUNTED,
        DOWN
    }

    GPartStateEnum getValue();

    /**
     * @return the error that put the part down, null if none
     */
    Throwable getDownCause();
}
