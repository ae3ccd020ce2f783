package org.modelio.gproject.parts.module;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.parts.module.GModule} (not in this repo): only what the parts call.
 */
public interface GModule {

}
