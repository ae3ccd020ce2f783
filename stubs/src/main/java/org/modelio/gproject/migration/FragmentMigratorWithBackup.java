/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.migration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.modelio.gproject.FragmentAuthenticationException;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.fragment.migration.IFragmentMigrator;
import org.modelio.gproject.parts.IGModelFragmentMigrator;
import org.modelio.gproject.parts.fragment.AbstractGModelFragment;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;

/**
 * Runs a migrator after copying the fragment data directory aside; the copy is put back when the migration is aborted
 * and deleted when it is finished.
 */
public class FragmentMigratorWithBackup implements IGModelFragmentMigrator {
    private final Path data;

    private final IFragmentMigrator migrator;

    public FragmentMigratorWithBackup(IGModelFragment fragment, IGModelFragmentMigrator migrator) {
        this(fragment instanceof AbstractGModelFragment ? ((AbstractGModelFragment) fragment).getDataDirectory() : null, migrator);
    }

    /**
     * @param data the directory to back up, null for none
     * @param migrator the migrator to run
     */
    protected FragmentMigratorWithBackup(Path data, IFragmentMigrator migrator) {
        this.data = data;
        this.migrator = migrator;
    }

    @Override
    public IMigrationProcess start(IModelioProgress monitor, IMigrationReporter reporter) throws FragmentAuthenticationException, MigrationFailedException {
        Path backup = this.data == null ? null : this.data.resolveSibling(this.data.getFileName() + ".backup");
        try {
            if (this.data != null && Files.isDirectory(this.data)) {
                FileUtils.delete(backup);
                FileUtils.copyDirectoryTo(this.data, backup);
            }
        } catch (IOException e) {
            throw new MigrationFailedException("Cannot back up '" + this.data + "': " + FileUtils.getLocalizedMessage(e), e);
        }
        IMigrationProcess inner = this.migrator.start(monitor, reporter);
        return new IMigrationProcess() {
            @Override
            public void migrateModel(IModelioProgress mon) throws MigrationFailedException, FragmentAuthenticationException {
                inner.migrateModel(mon);
            }

            @Override
            public void finish(IModelioProgress mon) throws MigrationFailedException {
                inner.finish(mon);
                try {
                    if (backup != null) {
                        FileUtils.delete(backup);
                    }
                } catch (IOException e) {
                    reporter.getLogger().printStackTrace(e);
                }
            }

            @Override
            public void abort(IModelioProgress mon) throws MigrationFailedException {
                try {
                    inner.abort(mon);
                } finally {
                    if (backup != null && Files.isDirectory(backup)) {
                        try {
                            FileUtils.delete(FragmentMigratorWithBackup.this.data);
                            Files.move(backup, FragmentMigratorWithBackup.this.data);
                        } catch (IOException e) {
                            throw new MigrationFailedException("Cannot restore '" + FragmentMigratorWithBackup.this.data + "' from '" + backup + "': "
                                    + FileUtils.getLocalizedMessage(e), e);
                        }
                    }
                }
            }

            @Override
            public void close() throws MigrationFailedException {
                inner.close();
            }
        };
    }

    @Override
    public String getRequiredUserActions() {
        return this.migrator.getRequiredUserActions();
    }

    @Override
    public List<IMigrationStepDescription> getStepsDescription() {
        return this.migrator.getStepsDescription();
    }
}
