/*
 * Applies the configured file synchronization mode to files left behind by model elements whose
 * generated path changed or that were deleted. Both entry points start from the element's cached
 * former path. Keep does nothing, Delete removes the old file or directory tree, and Backup
 * renames it with a .deleted suffix next to the original. onUpdate acts only when the freshly
 * computed path differs from the cached one; onDelete acts whenever the cached path still exists.
 */
package com.garvato.modelio.csdesigner.file;

import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

import org.modelio.metamodel.uml.statik.NameSpace;

public class CsFileUpdater {

    public void onUpdate(NameSpace element, CsDesignerParameters.SynchronizationMode syncMode) throws IOException {
        if (syncMode != CsDesignerParameters.SynchronizationMode.Keep) {
            // A null cached path leaves the file system untouched.
            File oldFile = CsDesignerUtils.getFilenameCache(element);
            if (oldFile != null) {
                Path oldFilePath = oldFile.toPath();

                File actualFile = CsDesignerUtils.getFilename(element, CsDesignerModule.getInstance());
                if (actualFile != null) {
                    Path actualFilePath = actualFile.toPath();
                    boolean isPackage = element instanceof org.modelio.metamodel.uml.statik.Package;
                    // For a package whose path ends in package-info.java, the containing directory
                    // is compared instead of the file.
                    if (isPackage && actualFilePath.toString().endsWith("package-info.java")) {
                        actualFilePath = actualFilePath.getParent();
                    }
                    if (Files.exists(oldFilePath)) { // element already has file
                        // An unchanged path means the existing file is the current one and is
                        // kept.
                        if (!actualFilePath.equals(oldFilePath)) {
                            if (syncMode == CsDesignerParameters.SynchronizationMode.Delete) {
                                deleteFile(oldFilePath);
                            } else if (syncMode == CsDesignerParameters.SynchronizationMode.Backup) {
                                backupFile(oldFilePath);
                            }
                        }
                    }

                }
            }
        }
    }

    public void onDelete(NameSpace element, CsDesignerParameters.SynchronizationMode syncMode) throws IOException {
        if (syncMode != CsDesignerParameters.SynchronizationMode.Keep) {
            File oldFile = CsDesignerUtils.getFilenameCache(element);
            if (oldFile != null) {
                Path oldFilePath = oldFile.toPath();
                if (Files.exists(oldFilePath)) { // element already has file
                    if (syncMode == CsDesignerParameters.SynchronizationMode.Delete) {
                        deleteFile(oldFilePath);
                    } else if (syncMode == CsDesignerParameters.SynchronizationMode.Backup) {
                        backupFile(oldFilePath);
                    }
                }
            }
        }
    }

    /**
     * Parses the SynchronizeFiles parameter with valueOf, so the stored text must exactly match an
     * enum constant name, or an IllegalArgumentException is thrown.
     */
    public CsDesignerParameters.SynchronizationMode getSyncMode() {
        return CsDesignerParameters.SynchronizationMode.valueOf(CsDesignerModule.getInstance().getModuleContext().getConfiguration()
                .getParameterValue("SynchronizeFiles"));
    }

    private void backupFile(Path javaFile) throws IOException {
        Path parent = javaFile.getParent();
        Path fileName = javaFile.getFileName();
        // getFileName returns null only for a root path, which is left alone.
        if (fileName == null) {
            return;
        }
        Path target = parent.resolve(fileName + ".deleted");

        // Finds the first free name: for Foo.java it tries Foo.java.deleted, then
        // Foo.java.deleted1, Foo.java.deleted2, and so on.
        int cpt = 1;
        while ((target != null) && Files.exists(target)) {
            target = parent.resolve(fileName + ".deleted" + Integer.toString(cpt++));
        }
        if (target != null) {
            Files.move(javaFile, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private void deleteFile(Path actualFilePath) throws IOException {
        // The walk visits contents before their directory, so each directory is deleted only after
        // what it holds; a plain file path gets just visitFile.
        Files.walkFileTree(actualFilePath, new FileVisitor<Path>() {

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) {
                // Entries that cannot be read are skipped instead of aborting the walk, so a
                // directory still holding them then fails to delete with an IOException.
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
