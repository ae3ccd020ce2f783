package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.files.IAssociatedFileMove;
import com.garvato.modelio.cms.api.files.IFileChangesRecorder;
import com.garvato.modelio.cms.driver.CmsDriverException;

import java.io.File;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Records file changes associated to model elements.
 * <p>
 * The recorded file changes are classified by the file modification verb:
 * <ul>
 * <li>delete
 * <li>move
 * <li>create
 * </ul>
 * 
 * <h1>Move</h1>
 * <h2>Basic moves</h2>
 * <p>
 * Basic move recording acts like this example:
 * <ul>
 * <li>A file is moved (A0 --> A1)
 * <li>we record File{A1} moved from File{A0}
 * <li>the file is moved again (A1 --> A2)
 * <li>we record File{A2} moved from File{A0}
 * <li>the file is moved again (A2 --> A0)
 * <li>the move is back to its origin and is eliminated
 * </ul>
 * 
 * <h2>Directory moves</h2>
 * <ul>
 * <li>1 Directory is moved (DIR0 --> DIR1)
 * <li>we record File{DIR1} moved from File{DIR0}
 * <li>we check the directory content to find which file / move should be updated:
 * <ul>
 * <li>recorded file
 * <li>recorded file moved
 * </ul>
 * </ul>
 * 
 * <h1>Creation</h1>
 * <p>
 * The recorded created and modified files are just put in a map (related element/key) *to file. This map is named recordedFiles
 * 
 * <h1>Deletion</h1>
 * <p>
 * Deletions are recorded in a map (related element/key) *to deleted file.* This map is named recordedFileDeletion.
 * <p>
 * Recording a move or a create of the same file removes the corresponding deletion (if any).
 */
public class AssociatedFileChangeRecorder implements IFileChangesRecorder {

    public interface MoveHandler {
        /**
         * Apply handler to the move
         * 
         * @param related the element to which the move is related
         * @param key the id of file
         * @param o the file origin
         * @param n the file destination
         * @throws CmsDriverException on failure
         */
        void handle(MRef related, String key, File o, File n) throws CmsDriverException;
    }

    /**
     * Store deletions in a map, having for key an (owning ref, id) pair.
     * <ul>
     * <li>related: an element that references the file
     * <li>id: the unique identifier of the file wrt the element
     * <li>associated file: a File that is associated with the related element with the specified id
     * </ul>
     */
    final AssocFileMap<File> recordedFileDeletion;
    /** A map of associated files. */
    final AssocFileMap<File> recordedFiles;
    /**
     * At most one move per (element, id). Its origin stays the first location seen across
     * successive moves.
     */
    final AssocFileMap<AssociatedFileMove> recordedFileMoves;

    /**
     * Creates an empty recorder.
     */
    public AssociatedFileChangeRecorder() {
        this.recordedFileDeletion = new AssocFileMap<>();
        this.recordedFiles = new AssocFileMap<>();
        this.recordedFileMoves = new AssocFileMap<>();
    }

    /**
     * Copy constructor.
     * @param other the other driver files recorder
     */
    public AssociatedFileChangeRecorder(final AssociatedFileChangeRecorder other) {
        this.recordedFileDeletion = new AssocFileMap<>(other.recordedFileDeletion);
        this.recordedFiles = new AssocFileMap<>(other.recordedFiles);
        // Moves are copied one by one because AssociatedFileMove is mutable through setNewFile.
        // The File values in the other two maps are immutable, so sharing them is enough.
        this.recordedFileMoves = new AssocFileMap<>();
        
        other.recordedFileMoves.dump(new AssocFileMap.Handler<AssociatedFileMove>() {
        
            @Override
            public void handle(MRef ref, String key, AssociatedFileMove val) {
                AssociatedFileChangeRecorder.this.recordedFileMoves.put(ref, key, new AssociatedFileMove(val));
            }
        });
    }

    /**
     * Removes and returns the deletions. When there are none, it returns an immutable empty map.
     */
    public Map<String, File> popAllFileDeletions(MRef related) {
        Map<String, File> removed = this.recordedFileDeletion.removeAll(related);
        if (removed == null) {
            removed = Collections.emptyMap();
        }
        return removed;
    }

    public Map<String, File> popAllFileModifs(MRef related) {
        Map<String, File> removed = this.recordedFiles.removeAll(related);
        if (removed == null) {
            removed = Collections.emptyMap();
        }
        return removed;
    }

    /**
     * Returns the live map, so changes made to it affect the recorder. The empty fallback is
     * immutable.
     */
    public Map<String, File> getAllFileDeletions(MRef related) {
        Map<String, File> removed = this.recordedFileDeletion.getAll(related);
        if (removed == null) {
            removed = Collections.emptyMap();
        }
        return removed;
    }

    public Map<String, File> getAllFileModifs(MRef related) {
        Map<String, File> ret = this.recordedFiles.getAll(related);
        if (ret == null) {
            ret = Collections.emptyMap();
        }
        return ret;
    }

    public Collection<? extends IAssociatedFileMove> getAllFileMoves(MRef related) {
        Map<String, AssociatedFileMove> ret = this.recordedFileMoves.getAll(related);
        if (ret == null) {
            ret = Collections.emptyMap();
        }
        return ret.values();
    }

    /**
     * An exception from the handler stops the iteration and propagates. Moves not yet handled stay
     * recorded.
     */
    public void forAllFileMoves(MRef related, MoveHandler handler) throws CmsDriverException {
        Map<String, AssociatedFileMove> moves = this.recordedFileMoves.getAll(related);
        if (moves != null) {
            for (final Map.Entry<String, AssociatedFileMove> entry : moves.entrySet()) {
                final AssociatedFileMove move = entry.getValue();
                handler.handle(related, entry.getKey(), move.getOriginalFile(), move.getNewFile());
            }
        }
    }

    @Override
    public File recordFile(MObject related, String id, File file) {
        final MRef ref = new MRef(related);
        
        // The file exists again, so a recorded deletion of this same file is cancelled. A deletion
        // of a different file is kept.
        this.recordedFileDeletion.remove(ref, id, file);
        
        // Current known location: a plain record first, otherwise the destination of a recorded
        // move.
        File existing = this.recordedFiles.get(ref, id);
        if (existing == null) {
            // Might be a moved file
            final AssociatedFileMove move = this.recordedFileMoves.get(ref, id);
            if (move != null) {
                existing = move.getNewFile();
            }
        }
        
        if (existing != null) {
            if (!existing.equals(file)) {
                // A new path for a known file is treated as a move from its known location.
                return recordMove(ref, id, existing, file);
            } else {
                return existing;
            }
        } else {
            this.recordedFiles.put(ref, id, file);
            // Returns null for a first record. Otherwise it returns the known location.
            return null;
        }
    }

    @Override
    public File recordFileMove(MObject related, String id, File oldFile, File newFile) {
        final MRef ref = new MRef(related);
        
        // Moving a file onto a path whose deletion was recorded cancels that deletion.
        this.recordedFileDeletion.remove(ref, id, newFile);
        
        return recordMove(ref, id, oldFile, newFile);
    }

    private File recordMove(final MRef ref, final String id, File oldFile, File newFile) {
        final File ret = recordIndividualMove(ref, id, oldFile, newFile);
        
        // isDirectory checks the file system now, so at least one of the two paths must exist as a
        // directory at call time.
        if (oldFile.isDirectory() || newFile.isDirectory()) {
            recordDirectoryContentMove(ref, id, oldFile, newFile);
        }
        return ret;
    }

    @Override
    public void recordDeletedFile(final MObject related, final String id, final File file) {
        final MRef ref = new MRef(related);
        
        // Recorded moves are left untouched here. With a null file, a deletion is only recorded if
        // a plain record existed.
        final File existing = this.recordedFiles.remove(ref, id);
        if (file == null) {
            if (existing != null) {
                this.recordedFileDeletion.put(ref, id, existing);
            }
        } else {
            this.recordedFileDeletion.put(ref, id, file);
        }
    }

    @Override
    public File getRecordedFile(MObject related, String id) {
        final MRef ref = new MRef(related);
        File file = this.recordedFiles.get(ref, id);
        if (file == null) {
            final AssociatedFileMove move = this.recordedFileMoves.get(ref, id);
            if (move != null) {
                file = move.getNewFile();
            }
        }
        return file;
    }

    public Collection<? extends IAssociatedFileMove> popAllFileMoves(MRef related) {
        final Map<String, AssociatedFileMove> moves = this.recordedFileMoves.removeAll(related);
        if (moves != null) {
            return moves.values();
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Record a file move in the moved files map.
     * @param ref the element referencing the file
     * @param id the ID of the file in the element reference
     * @param oldFile the file origin
     * @param newFile the file destination
     * @return the previous destination of an already recorded move, or null.
     */
    private File recordIndividualMove(MRef ref, String id, File oldFile, File newFile) {
        File ret = null;
        
        AssociatedFileMove move = this.recordedFileMoves.get(ref, id);
        if (move != null) {
            // Moving back to the origin cancels the move. For example, A0->A1 followed by A1->A0
            // leaves nothing recorded.
            if (move.getOriginalFile().equals(newFile)) {
                // Back to original file
                this.recordedFileMoves.remove(ref, id);
            } else {
                // Update destination
                ret = move.getNewFile();
                // The origin is kept, so A0->A1 then A1->A2 records A0->A2 and returns A1.
                move.setNewFile(newFile);
            }
        } else {
            // Record a new move
            move = new AssociatedFileMove(ref, id, oldFile, newFile);
            this.recordedFileMoves.put(ref, id, move);
        }
        
        // The file's location is now held by the move, so the plain record would be stale.
        this.recordedFiles.remove(ref, id);
        
        return ret;
    }

    /**
     * Update the recorded files contained in a moved directory
     * @param ref the element owning the directory and previous entries.
     * @param id the ID of the file in the element reference.
     * @param oldDir the file origin
     * @param newDir the file destination
     */
    private void recordDirectoryContentMove(final MRef ref, final String id, File oldDir, File newDir) {
        final Path oldDirPath = oldDir.toPath();
        final Path newDirPath = newDir.toPath();
        
        // Rebases recorded files of every element, not just ref, when they lie under the old
        // directory. For example, with /p/d0 moved to /p/d1, /p/d0/x/f becomes /p/d1/x/f.
        // Path.startsWith compares whole name components, so /p/d00 is not under /p/d0.
        this.recordedFiles.dump(new AssocFileMap.Handler<File>() {
        
            @Override
            public void handle(MRef ref, String key, File val) {
                final Path entryCurPath = val.toPath();
                if (entryCurPath.startsWith(oldDirPath)) {
                    final Path entryRelPath = oldDirPath.relativize(entryCurPath);
                    final Path entryNewPath = newDirPath.resolve(entryRelPath);
                    // This replaces the value of a key being iterated, which is not a structural
                    // change, so the dump continues.
                    AssociatedFileChangeRecorder.this.recordedFiles.put(ref, key, entryNewPath.toFile());
                }
            }
        });
        
        // Only move destinations are rebased. Origins still name where the files were first.
        this.recordedFileMoves.dump(new AssocFileMap.Handler<AssociatedFileMove>() {
        
            @Override
            public void handle(MRef ref, String key, AssociatedFileMove val) {
                final Path entryCurPath = val.getNewFile().toPath();
                if (entryCurPath.startsWith(oldDirPath)) {
                    final Path entryRelPath = oldDirPath.relativize(entryCurPath);
                    final Path entryNewPath = newDirPath.resolve(entryRelPath);
                    val.setNewFile(entryNewPath.toFile());
                }
            }
        });
    }

}
