package org.modelio.vcore.model.api;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.model.api.IElementNamer} (not in this repo): only what the parts call.
 */
public interface IElementNamer {

}
