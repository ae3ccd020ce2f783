package org.modelio.vbasic.net;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.net.UriUtils} (not in this repo): only what the parts call.
 */
public class UriUtils {

}
