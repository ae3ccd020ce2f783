/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.session.api.repository;

import java.util.Collection;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Changes made to a repository from outside the session (for example by an update).
 */
public interface IRepositoryChangeEvent {
    /** How fine the references of the event are. */
    enum Granularity {
        /** The references are the changed objects. */
        OBJECT,
        /** The references are the changed CMS nodes, with their content. */
        CMSNODE
    }

    IRepository getRepository();

    List<MRef> getCreatedElements();

    List<MRef> getDeletedElements();

    List<MRef> getModifiedElements();

    Collection<String> getCreatedBlobs();

    Collection<String> getDeletedBlobs();

    Collection<String> getModifiedBlobs();

    Granularity getGranularity();
}
