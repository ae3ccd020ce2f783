/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.impl.storage;

/**
 * A model loader that may also reload objects already loaded.
 */
public interface IModelRefresher extends IModelLoader {
    // nothing more called
}
