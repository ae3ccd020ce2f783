/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import org.modelio.vcore.session.api.repository.IRepository;
import org.modelio.vcore.session.impl.CoreSession;

/**
 * The session a repository is migrated in. Closing it closes the core session.
 */
public class MofSession implements IMofSession, AutoCloseable {
    private final CoreSession session;

    private final IRepository target;

    private final IMigrationReporter reporter;

    public MofSession(CoreSession session, IRepository target, IMigrationReporter reporter) {
        this.session = session;
        this.target = target;
        this.reporter = reporter;
    }

    @Override
    public CoreSession getCoreSession() {
        return this.session;
    }

    @Override
    public IRepository getTargetRepository() {
        return this.target;
    }

    @Override
    public IMigrationReporter getReporter() {
        return this.reporter;
    }

    @Override
    public void close() {
        this.session.close();
    }
}
