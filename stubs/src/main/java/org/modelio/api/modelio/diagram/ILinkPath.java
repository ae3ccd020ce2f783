package org.modelio.api.modelio.diagram;

/**
 * Stand-in for the host platform's {@code org.modelio.api.modelio.diagram.ILinkPath} (not in this repo): only what the parts call.
 * The path the user drew for a link; the parts pass it along to the link.
 */
public interface ILinkPath {
    // the parts call no member
}
