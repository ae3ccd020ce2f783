package com.garvato.modelio.cms.engine.recorder;

import com.garvato.modelio.cms.api.files.IAssociatedFileMove;

import java.io.File;

import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * One recorded move: the origin is fixed, and the destination follows later moves of the same
 * file.
 */
class AssociatedFileMove implements IAssociatedFileMove {

    // A move is related to:
    // - an element for which a file has to be moved
    // - a key that identifies the file for the owning element
    // - two File: origin and destination
    private final MRef related;
    private final String key;
    private final File origFile;
    /**
     * The only mutable field. It is updated when the file moves again or when its directory is
     * moved.
     */
    private File newFile;

    /**
     * Constructor.
     * 
     * @param related the related element reference
     * @param key the key of the associated file
     * @param origFile the file origin
     * @param newFile the file destination
     */
    public AssociatedFileMove(MRef related, String key, File origFile, File newFile) {
        this.related = related;
        this.key = key;
        this.origFile = origFile;
        this.newFile = newFile;
    }

    public MRef getRelated() {
        return this.related;
    }

    public String getKey() {
        return this.key;
    }

    @Override
    public File getOriginalFile() {
        return this.origFile;
    }

    @Override
    public File getNewFile() {
        return this.newFile;
    }

    public void setNewFile(File newFile) {
        this.newFile = newFile;
    }

    /**
     * Copy constructor.
     * @param val the object to copy.
     */
    public AssociatedFileMove(final AssociatedFileMove val) {
        this.related = val.related;
        this.key = val.key;
        this.origFile = val.origFile;
        this.newFile = val.newFile;
    }

}
