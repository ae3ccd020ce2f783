package org.modelio.vstore.exml.common;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.common.ExmlStorageHandler} (not in this repo): only what the parts call.
 */
public class ExmlStorageHandler {

}
