package org.modelio.vcore.session.api;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.ICoreSession} (not in this repo): only what the parts call.
 */
public interface ICoreSession {

}
