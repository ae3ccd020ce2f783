/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.model.spi.mm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Migrators run together as one step of a migration chain.
 */
public class MigrationStepGroup {
    private final List<IMofRepositoryMigrator> migrators = new ArrayList<>();

    public MigrationStepGroup(IMofRepositoryMigrator... migrators) {
        Collections.addAll(this.migrators, migrators);
    }

    public MigrationStepGroup add(IMofRepositoryMigrator migrator) {
        this.migrators.add(migrator);
        return this;
    }

    public List<IMofRepositoryMigrator> getMigrators() {
        return Collections.unmodifiableList(this.migrators);
    }
}
