package org.modelio.gproject.model.api;

/**
 * Stand-in for the host platform's {@code org.modelio.gproject.model.api.MTools} (not in this repo): only what the parts call.
 */
public class MTools {

}
