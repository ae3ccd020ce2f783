package org.modelio.vcore.session.api.blob;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.blob.IBlobInfo} (not in this repo): only what the parts call.
 */
public interface IBlobInfo {

}
