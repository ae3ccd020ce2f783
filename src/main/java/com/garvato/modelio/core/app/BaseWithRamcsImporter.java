/*
 * Drives a native importer that copies elements between two modeling sessions, either from one
 * root element or from a list of roots into a target node. The constructor keeps the handle from
 * _init, both import paths pass it with the two session ids, and finalize frees it. Neither native
 * import returns anything here, so unlike BaseImporter no rich-note copying follows.
 */
package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.util.List;

public class BaseWithRamcsImporter {
    private long id;

    public BaseWithRamcsImporter() {
        this.id = _init();
    }

    @SuppressWarnings("unused")
    protected void finalize() {
        _finalize(this.id);
    }

    private static native long _init();

    public void importBase(final INativeModelingSession srcSession, final INativeModelingSession copySession, final IElement elt) {
        _import(this.id, srcSession.getId(), copySession.getId(), elt.getMetaclassId(), elt.getHid(), elt.getLid());
    }

    public void importElements(final INativeModelingSession origSession, final INativeModelingSession targetSession, final List<IElement> rootElts, final IElement targetNode)
            throws InvalidModelManipulationException {
        // Builds parallel arrays by list position: mcs[k], hids[k] and lids[k] together identify
        // the k-th element, and the target node is then passed as its own metaclass id, hid and
        // lid.
        final int m = rootElts.size();
        final int[] mcs = new int[m];
        final long[] hids = new long[m];
        final long[] lids = new long[m];
        int k = 0;
        for (final IElement iel : rootElts) {
            mcs[k] = iel.getMetaclassId();
            hids[k] = iel.getHid();
            lids[k] = iel.getLid();

            k++;
        }
        _importElements(this.id, origSession.getId(), targetSession.getId(), mcs, hids, lids, targetNode.getMetaclassId(), targetNode.getHid(), targetNode.getLid());
    }

    private native void _finalize(long id);

    private native void _import(long id, int srcSessionId, int copySessionId, int mc, long hid, long lid);

    private native void _importElements(long id, int origSessionId, int copySessionId, int[] mcs, long[] hids, long[] lids, int targetNodeMc, long targetNodeHid, long targetNodeLid)
            throws InvalidModelManipulationException;
}
