/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.blob;

/**
 * Description of a binary large object stored beside the model.
 */
public interface IBlobInfo {
    String getKey();

    String getLabel();
}
