package org.modelio.vstore.exml.local;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.local.ExmlBase} (not in this repo): only what the parts call.
 */
public class ExmlBase {

}
