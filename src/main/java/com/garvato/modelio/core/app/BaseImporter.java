/*
 * Copies model elements from one native modeling session into another through a native importer
 * object, then copies rich notes for the element array each native import returns. The handle from
 * _init is passed with both session ids to each import and released in finalize. An IOException
 * from copyPairs is rethrown as InvalidModelManipulationException; because importBase declares no
 * throws clause, that exception type must be unchecked.
 */
package com.garvato.modelio.core.app;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.exceptions.InvalidModelManipulationException;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.model.RichNotesCopier;

import java.io.IOException;
import java.util.List;

public class BaseImporter {

    /**
     * Native handle from _init, passed first to every other native call and released by finalize.
     */
    private long id;

    public BaseImporter() {
        this.id = _init();
    };

    private static native long _init();

    @SuppressWarnings("unused")
    protected void finalize() {
        _finalize(this.id);
    }

    /**
     * The root is identified to native code by its metaclass id plus its hid and lid pair. The
     * returned array goes straight to copyPairs.
     */
    public void importBase(final INativeModelingSession origSession, final INativeModelingSession targetSession, final IElement rootElts) {
        final IElement[] orphanElements = _import(this.id, origSession.getId(), targetSession.getId(), rootElts.getMetaclassId(), rootElts.getHid(),
                rootElts.getLid());
        try {
            new RichNotesCopier().copyPairs(orphanElements);
        } catch (final IOException e) {
            throw new InvalidModelManipulationException(e.getLocalizedMessage(), e);
        }
    }

    public void importElements(final INativeModelingSession origSession, final INativeModelingSession targetSession, final List<IElement> rootElts, final IElement targetNode)
            throws InvalidModelManipulationException {
        // Flattens the list into parallel arrays, so index k of mcs, hids and lids describes the
        // k-th element in iteration order. An empty list gives three zero-length arrays.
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

        final IElement[] orphanElements = _importElements(this.id, origSession.getId(), targetSession.getId(), mcs, hids, lids, targetNode.getMetaclassId(), targetNode.getHid(),
                targetNode.getLid());

        try {
            new RichNotesCopier().copyPairs(orphanElements);
        } catch (final IOException e) {
            throw new InvalidModelManipulationException(e.getLocalizedMessage(), e);
        }

    }

    private native void _finalize(long id);

    private native IElement[] _import(long id, int origSessionId, int copySessionId, int mc, long hid, long lid);

    private native IElement[] _importElements(long id, int origSessionId, int copySessionId, int[] mcs, long[] hids, long[] lids, int targetNodeMc, long targetNodeHid, long targetNodeLid)
            throws InvalidModelManipulationException;
}
