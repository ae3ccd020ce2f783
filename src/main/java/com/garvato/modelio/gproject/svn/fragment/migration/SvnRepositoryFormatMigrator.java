package com.garvato.modelio.gproject.svn.fragment.migration;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.modelio.vbasic.log.Log;
import org.modelio.vcore.model.spi.mm.IMigrationReporter;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vstore.exml.resource.migration.RepositoryFormatMigrator;

/**
 * Exml repository format migration that applies each directory and file change to the SVN working
 * copy and collects the paths to commit.
 */
public class SvnRepositoryFormatMigrator extends RepositoryFormatMigrator {
    private final ICmsDriver driver;
    /**
     * A set, so a path recorded by several operations is committed once.
     */
    private final Collection<File> toCommit = new HashSet<>();
    private Collection<File> filesToRevert = new HashSet<>();

    public SvnRepositoryFormatMigrator(Path repositoryPath, MMetamodel metamodel, ICmsDriver driver, IMigrationReporter reporter, int sourceFormat, int targetFormat) throws IOException {
        super(repositoryPath, metamodel, reporter, sourceFormat, targetFormat);
        this.driver = driver;
    }

    /**
     * Get the collection of files or directories migrated by this migrator.
     *
     * @return all files modified by this migrator.
     */
    public Collection<File> getFilesToCommit() {
        return this.toCommit;
    }

    @Override
    protected void createNewDirectory(Path newDir) throws IOException {
        // The directory is created on disk first, because SVN can only add a path that exists.
        super.createNewDirectory(newDir);
        try {
            getLogger().printf("  Adding '%s' to version.\n", newDir);
            this.driver.addFile(newDir.toFile());
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
        // Recorded only after the SVN add succeeded; a driver failure surfaces as IOException.
        this.toCommit.add(newDir.toFile());
    }

    @Override
    protected boolean deleteDirectory(Path oldDir) throws IOException {
        File oldFile = oldDir.toFile();
        // A missing directory returns false without any SVN call.
        if (!oldFile.exists()) {
            return false;
        }

        ICmsStatus status = null;
        try {
            // The status is read while the directory still exists. If the delete itself fails, SVN
            // is left untouched.
            status = this.driver.getStatusDriver().getStatus(oldFile, false);
            if (!super.deleteDirectory(oldDir)) {
                return false;
            }

            if (status == null) {
                getLogger().printf("  '%s' was not versioned, nothing more to do.\n", oldDir, status);
            } else if (status.isVersioned()) {
                // The directory was committed on the server, remove it from SVN
                getLogger().printf("  Removing '%s' from version (svn status=%s).\n", oldDir, status);

                // A versioned directory is scheduled for deletion and committed. A directory that
                // was only scheduled for addition has its add reverted and nothing to commit.
                this.driver.scheduleDelete(oldFile);
                this.toCommit.add(oldFile);
            } else if (status.isToAdd()) {
                // The directory was not yet committed on the server, revert the add.
                getLogger().printf("  Reverting '%s' add to version (svn status=%s).\n", oldDir, status);

                this.driver.revert(null, Collections.singleton(oldFile));
            } else {
                getLogger().printf("  No SVN op needed for '%s' (svn status=%s).\n", oldDir, status);
            }
            return true;

        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Only paths that are or will be versioned are recorded; changes to unversioned files are
     * ignored.
     */
    protected void fileModified(Path modifiedFile) throws IOException {
        try {
            ICmsStatus status = this.driver.getStatusDriver().getStatus(modifiedFile.toFile(), false);
            if (willBeVersioned(status)) {
                assertFile(modifiedFile.toString());
                this.toCommit.add(modifiedFile.toFile());
            }
        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    @Override
    protected void moveFile(Path fromPath, Path targetPath) throws IOException {
        Path relFromPath = getRepositoryPath().relativize(fromPath);
        Path relTargetPath = getRepositoryPath().relativize(targetPath);

        getLogger().printf("  Moving \n\t'%s' \n\tto '%s'.\n", relFromPath, relTargetPath);

        try {
            File fromFile = fromPath.toFile();
            File targetFile = targetPath.toFile();

            // Get file status
            ICmsStatus fromStatus = this.driver.getStatusDriver().getStatus(fromFile, false);
            ICmsStatus toStatus = this.driver.getStatusDriver().getStatus(targetFile, false);

            // Compute clean up
            final boolean targetExists = willBeVersioned(toStatus);
            final boolean commitSrc = fromStatus != null && fromStatus.isVersioned();
            final boolean commitTarget = willBeVersioned(fromStatus);
            final boolean localExml = isLocalExmlFile(fromFile.getPath()) || isLocalExmlFile(targetFile.getPath());

            getLogger().printf("    '%s' status was: %s, %s.\n", relFromPath, fromStatus, commitSrc ? "to commit" : "don't commit");
            getLogger().printf("     '%s' status was: %s, %s.\n", relTargetPath, toStatus, commitTarget ? "to commit" : "don't commit");

            // SVN is involved only when the target is not tracked and the source is tracked. In
            // every other case a plain file system move is done.
            if (!targetExists && (commitSrc || commitTarget)) {
                // Files ending in ".local.exml" are never moved through SVN; they are moved on
                // disk, and a versioned source is scheduled for deletion.
                if (localExml) {
                    // In the special special case when we move either from or to a ".local.exml" file we must not
                    // attempt to move it using SVN (as ".local.exml" files must not be versioned).
                    // We still want to:
                    // - move them in the file system,
                    // - remove from SVN any of them that got versioned.

                    // Remove the source from SVN if it was previously versioned
                    if (commitSrc) {
                        // When for whatever reason a ".local.exml" file got committed earlier, remove it from the server.
                        getReporter().getResultReporter().printf("   Removing from version '%s' that should never have been versioned !\n", relFromPath);
                        getReporter().getLogger().printf("   Removing from version '%s' that should never have been versioned !\n", relFromPath);
                        Log.warning("   Removing from version '%s' that should never have been versioned !\n", relFromPath);
                        this.driver.scheduleDelete(fromFile);
                        this.toCommit.add(fromFile);
                    }

                    // Remove the target from SVN if it was previously versioned
                    if (targetExists) {
                        // When for whatever reason a ".local.exml" file got committed earlier, remove it from the server.
                        getReporter().getResultReporter().printf("   Removing from version '%s' that should never have been versioned !\n", relTargetPath);
                        getReporter().getLogger().printf("   Removing from version '%s' that should never have been versioned !\n", relTargetPath);
                        Log.warning("   Removing from version '%s' that should never have been versioned !\n", relTargetPath);
                        this.driver.scheduleDelete(targetFile);
                        this.toCommit.add(targetFile);
                    }

                    // And move it in the file system.
                    super.moveFile(fromPath, targetPath);
                } else {
                    this.driver.moveFile(fromFile, targetFile, true);
                    if (commitSrc) {
                        assertFile(fromFile.toString());
                        this.toCommit.add(fromFile);
                    }

                    if (commitTarget) {
                        assertFile(targetFile.toString());
                        this.toCommit.add(targetFile);
                    }
                }
            } else {
                // No SVN move needed, use the standard file move.
                super.moveFile(fromPath, targetPath);
            }

            // Check
            if (Files.exists(fromPath)) {
                throw new FileSystemException(fromPath.toString(), null, "The file should be deleted.");
            }
            if (!Files.exists(targetPath)) {
                throw new FileSystemException(targetPath.toString(), null, String.format("The '%s' file should have moved here.", fromPath));
            }

        } catch (CmsDriverException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Examples: null gives false; versioned and not to-delete gives true; scheduled for addition
     * gives true; versioned and scheduled for deletion gives false.
     */
    private boolean willBeVersioned(ICmsStatus svnStatus) {
        if (svnStatus == null) {
            return false;
        } else if ((svnStatus.isVersioned() && !svnStatus.isToDelete()) || svnStatus.isToAdd()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The check only runs when assertions are enabled; the method always returns true.
     */
    private static boolean assertFile(String f) {
        assert !isLocalExmlFile(f) : f;
        return true;
    }

    private static boolean isLocalExmlFile(String f) {
        // Case-sensitive suffix match on the whole path string.
        return f.endsWith(".local.exml");
    }
}
