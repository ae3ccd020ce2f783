/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.parts;

import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.fragment.migration.IFragmentMigrator;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Migrates a model fragment to another metamodel: {@link #start} gives the running migration.
 */
public interface IGModelFragmentMigrator extends IFragmentMigrator {
    /** A running migration: migrate, then finish or abort, then close. */
    interface IMigrationProcess extends AutoCloseable {
        void migrateModel(IModelioProgress monitor) throws MigrationFailedException, FragmentAuthenticationException;

        void finish(IModelioProgress monitor) throws MigrationFailedException;

        void abort(IModelioProgress monitor) throws MigrationFailedException;

        @Override
        void close() throws MigrationFailedException;
    }
}
