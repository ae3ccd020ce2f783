/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.app.core.navigate;

/**
 * Asks the views to show model objects (older package): the same as
 * {@link org.modelio.platform.core.navigate.IModelioNavigationService}.
 */
public interface IModelioNavigationService extends org.modelio.platform.core.navigate.IModelioNavigationService {
    // same members
}
