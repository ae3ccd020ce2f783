/*
 * Collects the outcome of an unlock run on both model elements and plain files, filled by the
 * unlock event handlers in this package. Successes, holds by another owner and errors are kept in
 * separate collections for references and for files. Errors are wrapped in small entry objects
 * that pair the subject with its message. The getters return the live collections, and hasFailures
 * combines the failure and locked-elsewhere collections.
 */
package com.garvato.modelio.gproject.svn.cmsdriver.impl;

import com.garvato.modelio.cms.api.ICmsUnlockResult;
import com.garvato.modelio.cms.api.IRefResultEntry;
import com.garvato.modelio.cms.driver.ICmsResultFileEntry;
import com.garvato.modelio.cms.driver.ICmsUnlockFilesResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * The result of an 'unlock' call.
 * <p>
 * Either concerns {@link File} or {@link MRef}.
 */
class UnlockResult implements ICmsUnlockResult, ICmsUnlockFilesResult {
    
    /**
     * Despite its name, this list holds the elements that were unlocked; addUnlockedElement fills
     * it and getUnlockedElements returns it.
     */
    private List<MRef> locked = new ArrayList<>();
    private Collection<IRefResultEntry> failures = new ArrayList<>();
    private Collection<File> unlockedFiles = new ArrayList<>();
    private Collection<ICmsResultFileEntry> fileFailures = new ArrayList<>();
    /**
     * Elements whose unlock failed because another owner holds the lock.
     */
    private List<MRef> lockedElseWhere = new ArrayList<>();
    private Collection<File> lockedElseWhereFiles = new ArrayList<>();
    
    @Override
    public Collection<File> getAlreadyLockedFiles() {
        // Returns the files held by another owner, the same collection that addLockedElseWhereFile
        // fills.
        return this.lockedElseWhereFiles;
    }
    
    @Override
    public Collection<ICmsResultFileEntry> getFileUnlockFailures() {
        return this.fileFailures;
    }
    
    @Override
    public Collection<IRefResultEntry> getLockFailures() {
        return this.failures;
    }
    
    @Override
    public Collection<MRef> getLockedElseWhereElements() {
        return this.lockedElseWhere;
    }
    
    @Override
    public Collection<MRef> getUnlockedElements() {
        return this.locked;
    }
    
    @Override
    public Collection<File> getUnlockedFiles() {
        return this.unlockedFiles;
    }
    
    /**
     * Each error becomes a new entry, so repeated errors for one reference are all kept.
     */
    void addError(MRef ref, String errorMessage) {
        this.failures.add(new ObRefEntry(ref, errorMessage));
    }
    
    void addError(File file, String errorMessage) {
        this.fileFailures.add(new FileEntry(file, errorMessage));
    }
    
    void addLockedElseWhereElement(MRef ref) {
        this.lockedElseWhere.add(ref);
    }
    
    void addLockedElseWhereFile(File file) {
        this.lockedElseWhereFiles.add(file);
    }
    
    void addUnlockedElement(MRef ref) {
        this.locked.add(ref);
    }
    
    void addUnlockedFile(File file) {
        this.unlockedFiles.add(file);
        
    }
    
    @Override
    public boolean hasFailures() {
        // A hold by another owner counts as a failure in the same way as an error. Unlocked
        // elements and files have no effect on the result.
        if (this.failures.isEmpty() && this.fileFailures.isEmpty() && this.lockedElseWhere.isEmpty() && this.lockedElseWhereFiles.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Implementation of {@link IRefResultEntry} with a reference and a failure cause.
     */
    private static class ObRefEntry implements IRefResultEntry {
        
        private String cause;
        private MRef ref;
        
        /**
         * The reference and the message are stored as given and are not checked for null.
         */
        public ObRefEntry(MRef ref, String cause) {
            this.ref = ref;
            this.cause = cause;
        }
        
        @Override
        public String getMessage() {
            return this.cause;
        }
        
        @Override
        public MRef getRef() {
            return this.ref;
        }
        
    }
    
    /**
     * Implementation of {@link ICmsResultFileEntry} with a file and a failure cause.
     */
    private static class FileEntry implements ICmsResultFileEntry {
        
        private String cause;
        private File file;
        
        /**
         * The file and the message are stored as given and are not checked for null.
         */
        public FileEntry(File file, String cause) {
            this.file = file;
            this.cause = cause;
        }
        
        @Override
        public String getMessage() {
            return this.cause;
        }
        
        @Override
        public File getFile() {
            return this.file;
        }
        
    }
    
}
