package org.modelio.platform.core.navigate;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.core.navigate.IModelioNavigationService} (not in this repo): only what the parts call.
 */
public interface IModelioNavigationService {

}
