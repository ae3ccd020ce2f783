/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import org.modelio.vbasic.version.Version;

/**
 * Informations about a model fragment.
 */
public interface IFragmentInfos {
    String getName();

    String getDescription();

    Version getVersion();

    Version getModelioVersion();

    /**
     * @return the revision of a fragment under version control, -1 for the others
     * @throws Exception when the version control tool fails
     */
    long getRevision() throws Exception;
}
