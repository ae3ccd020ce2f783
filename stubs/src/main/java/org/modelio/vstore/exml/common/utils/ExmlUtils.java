package org.modelio.vstore.exml.common.utils;

/**
 * Stand-in for the host platform's {@code org.modelio.vstore.exml.common.utils.ExmlUtils} (not in this repo): only what the parts call.
 */
public class ExmlUtils {

}
