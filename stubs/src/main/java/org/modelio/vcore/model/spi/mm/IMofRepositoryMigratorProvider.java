/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import java.util.Collection;

/**
 * Provides repository migrators.
 */
public interface IMofRepositoryMigratorProvider {
    Collection<IMofRepositoryMigrator> getMigrators();
}
