/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.fragment.migration;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.modelio.gproject.MigrationFailedException;
import org.modelio.gproject.fragment.AbstractFragment;
import org.modelio.gproject.fragment.FragmentAuthenticationException;
import org.modelio.gproject.fragment.IProjectFragment;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.model.spi.mm.IMigrationStepDescription;

/**
 * Runs a migrator after copying the fragment data directory aside; the copy is put back if the migration fails and
 * deleted if it succeeds (older project API).
 */
public class FragmentMigratorWithBackup implements IFragmentMigrator {
    private final IProjectFragment fragment;

    private final IFragmentMigrator migrator;

    public FragmentMigratorWithBackup(IProjectFragment fragment, IFragmentMigrator migrator) {
        this.fragment = fragment;
        this.migrator = migrator;
    }

    @Override
    public void execute(IModelioProgress monitor, IMigrationReporter reporter) throws MigrationFailedException, FragmentAuthenticationException {
        Path data = this.fragment instanceof AbstractFragment ? ((AbstractFragment) this.fragment).getDataDirectory() : null;
        Path backup = data == null ? null : data.resolveSibling(data.getFileName() + ".backup");
        try {
            if (data != null && Files.isDirectory(data)) {
                FileUtils.delete(backup);
                FileUtils.copyDirectoryTo(data, backup);
            }
        } catch (IOException e) {
            throw new MigrationFailedException("Cannot back up '" + data + "': " + FileUtils.getLocalizedMessage(e), e);
        }
        try {
            this.migrator.execute(monitor, reporter);
        } catch (MigrationFailedException | FragmentAuthenticationException | RuntimeException e) {
            restore(data, backup, e);
            throw e;
        }
        try {
            if (backup != null) {
                FileUtils.delete(backup);
            }
        } catch (IOException e) {
            reporter.getLogger().printStackTrace(e);
        }
    }

    private static void restore(Path data, Path backup, Exception cause) {
        if (backup == null || !Files.isDirectory(backup)) {
            return;
        }
        try {
            FileUtils.delete(data);
            Files.move(backup, data);
        } catch (IOException e) {
            cause.addSuppressed(e);
        }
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
