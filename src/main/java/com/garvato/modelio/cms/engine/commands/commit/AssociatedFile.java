/*
 * Holds an element reference, a key and a file set once at construction and hands them back
 * through the IAssociatedFile getters. Nothing is checked, so null arguments come back as given.
 */
package com.garvato.modelio.cms.engine.commands.commit;

import com.garvato.modelio.cms.api.files.IAssociatedFile;
import java.io.File;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * A file associated to an element, in a commit.
 */
class AssociatedFile implements IAssociatedFile {
    private final MRef ref;

    private final String key;

    private final File file;

    public AssociatedFile(MRef ref, String key, File file) {
        this.ref = ref;
        this.key = key;
        this.file = file;
    }

    @Override
    public MRef getRelatedElement() {
        return this.ref;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public File getFile() {
        return this.file;
    }
}
