package org.modelio.vstore.exml.versioned;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.versioned.IVersionStatusInitializer} (not in this repo): only what the parts call.
 */
public interface IVersionStatusInitializer {

}
