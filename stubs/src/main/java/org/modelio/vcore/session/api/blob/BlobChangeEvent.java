/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.blob;

import java.util.Collection;
import java.util.Collections;

/**
 * Plain blob change event.
 */
public class BlobChangeEvent implements IBlobChangeEvent {
    private final Collection<IBlobInfo> created;

    private final Collection<IBlobInfo> deleted;

    private final Collection<IBlobInfo> updated;

    public BlobChangeEvent(Collection<IBlobInfo> created, Collection<IBlobInfo> deleted, Collection<IBlobInfo> updated) {
        this.created = created == null ? Collections.emptyList() : created;
        this.deleted = deleted == null ? Collections.emptyList() : deleted;
        this.updated = updated == null ? Collections.emptyList() : updated;
    }

    @Override
    public Collection<IBlobInfo> getCreatedBlobs() {
        return this.created;
    }

    @Override
    public Collection<IBlobInfo> getDeletedBlobs() {
        return this.deleted;
    }

    @Override
    public Collection<IBlobInfo> getUpdatedBlobs() {
        return this.updated;
    }
}
