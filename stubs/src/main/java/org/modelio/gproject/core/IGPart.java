/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.core;

import org.modelio.gproject.data.project.GProjectPartDescriptor;
import org.modelio.gproject.data.project.GProperties;

/**
 * A part of a project: model fragment, module, library.
 */
public interface IGPart {
    /** Failure of a part operation. */
    class GPartException extends Exception {
        private static final long serialVersionUID = 1L;

        public GPartException(String message) {
            super(message);
        }

        public GPartException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    String getId();

    IGProject getProject();

    IGPartState getState();

    GProjectPartDescriptor getDescriptor();

    GProperties getProperties();
}
