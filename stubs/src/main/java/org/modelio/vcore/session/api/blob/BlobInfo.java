package org.modelio.vcore.session.api.blob;

/**
 * Stand-in for the host platform's {@code org.modelio.vcore.session.api.blob.BlobInfo} (not in this repo): only what the parts call.
 */
public class BlobInfo {

}
