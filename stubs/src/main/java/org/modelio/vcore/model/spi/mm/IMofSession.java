/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;

/**
 * The session a repository is migrated in.
 */
public interface IMofSession {
    CoreSession getCoreSession();

    /**
     * @return the repository being migrated
     */
    IRepository getTargetRepository();

    IMigrationReporter getReporter();
}
