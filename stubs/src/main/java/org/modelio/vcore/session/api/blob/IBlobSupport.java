package org.modelio.vcore.session.api.blob;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.blob.IBlobSupport} (not in this repo): only what the parts call.
 */
public interface IBlobSupport {

}
