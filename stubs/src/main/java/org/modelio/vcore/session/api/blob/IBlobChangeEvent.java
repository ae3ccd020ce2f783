/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.blob;

import java.util.Collection;

/**
 * Blobs created, deleted or updated.
 */
public interface IBlobChangeEvent {
    Collection<IBlobInfo> getCreatedBlobs();

    Collection<IBlobInfo> getDeletedBlobs();

    Collection<IBlobInfo> getUpdatedBlobs();
}
