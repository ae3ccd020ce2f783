package org.modelio.vcore.session.api;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.IAccessManager} (not in this repo): only what the parts call.
 */
public interface IAccessManager {

}
