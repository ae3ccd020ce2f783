package org.modelio.vcore.session.impl.permission;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.impl.permission.BasicAccessManager} (not in this repo): only what the parts call.
 */
public class BasicAccessManager {

}
