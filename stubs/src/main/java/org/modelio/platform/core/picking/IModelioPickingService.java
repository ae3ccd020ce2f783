package org.modelio.platform.core.picking;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.core.picking.IModelioPickingService} (not in this repo): only what the parts call.
 */
public interface IModelioPickingService {

}
