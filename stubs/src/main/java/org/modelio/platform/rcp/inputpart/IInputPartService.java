package org.modelio.platform.rcp.inputpart;

/**
 * Stand-in for the host platform's {@code org.modelio.platform.rcp.inputpart.IInputPartService} (not in this repo): only what the parts call.
 */
public interface IInputPartService {

}
