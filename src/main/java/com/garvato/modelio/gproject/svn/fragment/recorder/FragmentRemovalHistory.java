/*
 * Keeps the set of model references for CMS nodes removed from one versioned repository, and
 * stores it in a "detached.data" file under a storage directory. open first tries to load that
 * file. It accepts the file only when its first line equals the expected stamp. If the file is
 * absent, the stamp differs or loading throws, open rebuilds the set from the CMS status snapshot
 * and saves it under that stamp. After open, callers change the set with record and remove, query
 * it with contains, and write it back with save.
 */
package com.garvato.modelio.gproject.svn.fragment.recorder;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsStatus;
import com.garvato.modelio.cms.driver.IStatusSnapshot;
import com.garvato.modelio.cms.repository.CmsVersionedRepository;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.modelio.vbasic.log.Log;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Handles the history of removed CMS nodes.
 * <p>
 * This is used to be able to determine the repository for a deleted CMS node.
 */
public class FragmentRemovalHistory {
    /**
     * Removed node references; recording the same reference twice keeps a single entry.
     */
    private final Set<MRef> removals = new HashSet<>(5);

    private final Path storageDir;

    private final CmsVersionedRepository repository;

    public FragmentRemovalHistory(CmsVersionedRepository repo, Path storageDir) {
        this.repository = repo;
        this.storageDir = storageDir;
    }

    /**
     * Returns false on a stamp mismatch before reading any entry. An empty file gives a null first
     * line, which never matches a non-null stamp. Each later line goes to the MRef string
     * constructor, matching the toString form written by save.
     */
    private boolean load(String expectedStamp) throws IOException {
        try (BufferedReader reader = Files.newBufferedReader(getFilePath(), StandardCharsets.UTF_8)) {
            String readStamp = reader.readLine();
            if (!Objects.equals(expectedStamp, readStamp)) {
                Log.warning("%s: Invalid stamp on '%s' repository: expected '%s', read '%s'",
                        getClass().getSimpleName(), getRepositoryName(), expectedStamp, readStamp);
                return false;
            }
            String line = reader.readLine();
            while (line != null) {
                MRef ref = new MRef(line);
                this.removals.add(ref);
                line = reader.readLine();
            }
        }
        return true;
    }

    private String getRepositoryName() {
        return this.repository.getResourceProvider().getName();
    }

    /**
     * Rebuilds the removal history from the CMS status snapshot, then saves it with the given stamp.
     * 
     * @throws CmsDriverException on(in) error
     * @throws IOException on(in) error
     */
    private void rebuild(IModelioProgress aMonitor, String expectedStamp) throws CmsDriverException, IOException {
        // One unit of progress covers the snapshot fetch. The remaining work is then reset to the
        // entry count, so a 40-entry snapshot gives 40 ticks, one per entry.
        SubProgress mon = SubProgress.convert(aMonitor, 2);
        ICmsDriver cmsDriver = this.repository.getDriver();
        IStatusSnapshot statusSnapShot = cmsDriver.getStatusDriver().getStatusSnapShot(mon.newChild(1), false);
        mon.setWorkRemaining(statusSnapShot.getAll().size());
        for (Map.Entry<MRef, ICmsStatus> entry : statusSnapShot.getAll().entrySet()) {
            if (entry.getValue().isToDelete()) {
                this.removals.add(entry.getKey());
            }
            mon.worked(1);
        }
        // Saving right away lets the next open with the same stamp load the file instead of
        // rebuilding it.
        save(expectedStamp);
    }

    /**
     * Saves the content of this cache to disk.
     * @param stamp the stamp to be embedded into the save file, for it to be checked on load (must
     *        not contain line feeds)
     * @throws IOException on(in) error
     */
    public void save(String stamp) throws IOException {
        Path filePath = getFilePath();
        // Creates the storage directory so that the first save succeeds before any file exists.
        Files.createDirectories(filePath.getParent());
        try (BufferedWriter writer = Files.newBufferedWriter(filePath, StandardCharsets.UTF_8)) {
            writer.write(stamp);
            writer.newLine();
            // HashSet order is unspecified, so the file's line order varies, and load does not
            // depend on it.
            for (MRef entry: this.removals) {
                writer.write(entry.toString());
                writer.newLine();
            }
        }
    }

    protected Path getFilePath() {
        return this.storageDir.resolve("detached.data");
    }

    public boolean contains(MRef ref) {
        return this.removals.contains(ref);
    }

    public void record(MRef deleted) {
        this.removals.add(deleted);
    }

    /**
     * Returns true only when the reference was present.
     */
    public boolean remove(MRef deleted) {
        return this.removals.remove(deleted);
    }

    public void open(IModelioProgress monitor, String expectedStamp) throws IOException {
        Path f = getFilePath();
        boolean ok = false;
        
        // A missing file skips loading and goes straight to a rebuild, without a warning.
        if (Files.isRegularFile(f)) {
            try {
                ok = load(expectedStamp);
            } catch (IOException e) {
                // Read failures are only logged; ok stays false, so a rebuild follows.
                Log.warning(e);
            } catch (RuntimeException | LinkageError e) {
                // Runtime or linkage errors, such as one raised while parsing a line, are logged
                // as errors and also lead to a rebuild.
                Log.error(e);
            }
        
            if (! ok) {
                Log.warning("Will rebuild the removal history");
            }
        }
        
        if (! ok) {
            try {
                rebuild(monitor, expectedStamp);
            } catch (CmsDriverException e) {
                // Wraps the driver exception so that callers of open only handle IOException.
                throw new IOException(e.getLocalizedMessage(), e);
            }
        }
    }

}
