/*
 * Gathers one deferred driver entry per SVN fragment, so that CMS work spanning several fragments
 * can be routed through per-fragment ICmsWork scopes while the model refreshes wait until the end.
 * The entries are built at construction from each fragment's CmsVersionedRepository. forFragment
 * and forFile hand out the scope of an entry. finish() closes the scopes and returns the entries
 * in the form that CrossFragmentRefreshCoordinator.execute accepts. close() instead flushes each
 * entry's pending refreshes itself. Both mark the object closed: close after finish does nothing,
 * and finish after close throws.
 */
package com.garvato.modelio.cms.repository;

import com.garvato.modelio.cms.driver.ICmsDriver;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.vbasic.progress.IModelioProgress;

public class DeferredCmsWork implements AutoCloseable {

    /**
     * The shorter constructor derives the root from the driver's file geometry as an absolute,
     * unnormalised path.
     */
    public record DriverEntry(Path workingCopyRootPath, ICmsDriver driver, ModelRefreshService refreshService, CmsWorkScope work) {
        public DriverEntry(ICmsDriver driver, ModelRefreshService refreshService, CmsWorkScope work) {
            this(driver.getFilesGeometry().getWorkingCopyRoot().toPath().toAbsolutePath(), driver, refreshService, work);
        }
    }

    private final Map<GSvnFragment, DriverEntry> entries = new HashMap<>();
    private final Map<Path, DriverEntry> entriesByWcPath = new HashMap<>();
    private boolean closed = false;

    public DeferredCmsWork(Collection<GSvnFragment> fragments) {
        for (GSvnFragment fragment : fragments) {
            CmsVersionedRepository repo = fragment.getCmsRepository();
            DriverEntry deferredEntry = repo.createDeferredEntry();
            Path workingCopyRootPath = deferredEntry.driver().getFilesGeometry().getWorkingCopyRoot().toPath().toAbsolutePath();
            // Each fragment gets one entry; a fragment given twice keeps the entry created last.
            entries.put(fragment, deferredEntry);
            entriesByWcPath.put(workingCopyRootPath, deferredEntry);
        }
    }

    public ICmsWork forFragment(GSvnFragment fragment) {
        checkOpen();
        DriverEntry entry = entries.get(fragment);
        if (entry == null) {
            throw new IllegalArgumentException("Fragment not part of this scope: " + fragment);
        }
        return entry.work();
    }

    public ICmsWork forFile(File f) {
        checkOpen();
        for (DriverEntry entry : entries.values()) {
            // Path.startsWith compares whole name elements, so a root ending in wc does not match
            // a file under wc2. A relative file is resolved against the current directory first.
            if (f.toPath().toAbsolutePath().startsWith(entry.workingCopyRootPath())) {
                return entry.work();
            }
        }
        throw new IllegalArgumentException("No SVN fragment found for file: " + f);
    }

    public Collection<DriverEntry> finish() {
        // Unlike close, finishing twice, or after close, is an error.
        if (closed) {
            throw new IllegalStateException("Deferred work scope is already closed");
        }
        closed = true;
        for (DriverEntry entry : entries.values()) {
            entry.work().close();
        }
        // The returned collection cannot be modified, but it is a view of the live map.
        return Collections.unmodifiableCollection(entries.values());
    }

    @Override
    public void close() {
        // Closes without progress reporting, so flushPendingRefreshes receives a null monitor.
        close(null);
    }

    void close(IModelioProgress monitor) {
        if (closed) {
            return;
        }
        closed = true;

        // Entries with pending deletes first, then entries without pending creates
        List<DriverEntry> orderedEntries = new ArrayList<>(entries.values());
        // Booleans sort false before true. Negating hasPendingDeletes puts entries with pending
        // deletes first, and among equal ones, entries without pending creates come before those
        // with them. Example: A has deletes and creates, B has neither, C has only creates; the
        // order is A, B, C.
        orderedEntries.sort(Comparator
            .comparing((DriverEntry entry) -> !entry.refreshService().hasPendingDeletes())
            .thenComparing(entry -> entry.refreshService().hasPendingCreates()));

        for (DriverEntry entry : orderedEntries) {
            // Each entry's refreshes are flushed before its scope is closed, and entries are
            // processed one at a time in the sorted order.
            entry.refreshService().flushPendingRefreshes(monitor);
            entry.work().close();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("Deferred work scope is closed");
        }
    }
}
