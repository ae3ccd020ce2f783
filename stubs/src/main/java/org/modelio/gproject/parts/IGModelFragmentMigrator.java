/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts;

import java.util.List;
import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;

/**
 * Migrates a model fragment to another metamodel.
 */
public interface IGModelFragmentMigrator {
    /** A running migration: migrate, then finish or abort, then close. */
    interface IMigrationProcess extends AutoCloseable {
        void migrateModel(IModelioProgress monitor) throws MigrationFailedException, FragmentAuthenticationException;

        void finish(IModelioProgress monitor) throws MigrationFailedException;

        void abort(IModelioProgress monitor) throws MigrationFailedException;

        @Override
        void close() throws MigrationFailedException;
    }

    IMigrationProcess start(IModelioProgress monitor, IMigrationReporter reporter) throws FragmentAuthenticationException, MigrationFailedException;

    /**
     * @return what the user must do after the migration, null if nothing
     */
    String getRequiredUserActions();

    List<IMigrationStepDescription> getStepsDescription();
}
