/*
 * Wraps a native exml importer bound to one modeling session, created from that session's id.
 * Every public method forwards to its native counterpart with the stored handle, converting file
 * paths and the root class name to default-charset bytes. The importing steps may throw
 * IOException. The orphans come back as a fixed-size list over the native array.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

public class ExmlImporter {
    private long id;

    public ExmlImporter(final INativeModelingSession si) {
        id = _init(si.getId());
    }

    public void addFile(final File f) {
        _addFile(id, f.getPath().getBytes());
    }

    public void clean() {
        _clean(id);
    }

    public void execute() throws IOException {
        _execute(id);
    }

    public Collection<IElement> getImportedOrphans() {
        return Arrays.asList(_getImportedOrphans(id));
    }

    public void importFiles() throws IOException {
        _import(id);
    }

    public void setProblemReporter(final Object reporter) {
        _setProblemReporter(id, reporter);
    }

    public void swapTo(final IElement target, final String rootClass) {
        _swapTo(id, target.getSessionId(), target.getMetaclassId(), target.getHid(), target.getLid(), rootClass.getBytes());
    }

    @SuppressWarnings("unused")
    protected void finalize() {
        // The zero check together with the reset below stops the native object from being released
        // twice.
        if (id != 0) {
            _finalize(id);
            id = 0;
        }
    }

    private native void _addFile(long id, byte[] path);

    private native void _clean(long id);

    private native void _execute(long id) throws IOException;

    private native void _finalize(long id);

    private native IElement[] _getImportedOrphans(long id);

    private native void _import(long id) throws IOException;

    private native long _init(int sessionId);

    private native void _setProblemReporter(long id, Object reporter);

    private native void _swapTo(long id, int sessionId, int metaclassId, long hid, long lid, byte[] rootClass);

}
