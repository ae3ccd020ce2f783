package org.modelio.utils.i18n;

/**
 * Stand-in for the host platform's {@code org.modelio.utils.i18n.BundledMessages} (not in this repo): only what the parts call.
 */
public class BundledMessages {

}
