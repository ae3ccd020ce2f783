package org.modelio.vbasic.i18n;

/**
 * Stand-in for the host platform's {@code org.modelio.vbasic.i18n.MessageBundle} (not in this repo): only what the parts call.
 */
public class MessageBundle {

}
