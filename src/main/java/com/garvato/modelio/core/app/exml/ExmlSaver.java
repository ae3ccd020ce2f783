/*
 * Saves a model element to a file through a native saver. export sends the element's session id,
 * metaclass id, hid and lid with the path bytes and mode, and finalize frees the handle once and
 * then zeroes it.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.io.File;
import java.io.IOException;

public class ExmlSaver {
    private long id;

    public ExmlSaver() {
        id = _init();
    }

    @SuppressWarnings("unused")
    protected void finalize() {
        if (id != 0) {
            _finalize(id);
            id = 0;
        }
    }

    public void export(final IElement elt, final File dest, final int mode) throws IOException {
        _export(id, elt.getSessionId(), elt.getMetaclassId(), elt.getHid(), elt.getLid(), dest.getPath().getBytes(), mode);
    }

    private native void _export(long id, int smId, int mc, long hid, long lid, byte[] dest, int optimize) throws IOException;

    private native void _finalize(long id);

    private native int _init();
}
