/*
 * Exports a model element to a file through a native exporter, then lists the extern documents the
 * exporter reports. The handle from _init stays in id until finalize frees it and zeroes it, and
 * the zero check prevents a second release. export stores the element's session id, which
 * getExternDocuments later sends back with the handle.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class ExmlExporter {

    private long id;
    private int sessionId;

    public ExmlExporter() {
        this.id = _init();
    }

    @SuppressWarnings("unused")
    protected void finalize() {
        if (id != 0) {
            _finalize(this.id);
            this.id = 0L;
        }
    }

    public void export(final IElement elt, final File dest, final int mode) throws IOException {
        this.sessionId = elt.getSessionId();
        _export(this.id, elt.getSessionId(), elt.getMetaclassId(), elt.getHid(), elt.getLid(), dest.getPath().getBytes(), mode);
    }

    private native void _export(long id, int smId, int mc, long hid, long lid, byte[] dest, int optimize) throws IOException;

    private native void _finalize(long id);

    private native long _init();

    public List<IExternDocument> getExternDocuments() {
        return Arrays.asList(_getExternDocs(this.id, this.sessionId));
    }

    private native IExternDocument[] _getExternDocs(long id, int sessionId);
}
