package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.core.jni.INativeModelChangeListener;
import com.garvato.modelio.core.jni.INativeModelingSession;

/**
 * Receives change notifications from native code and forwards them to a single registered
 * listener. It owns the native handle created in the constructor.
 */
public class C2JModelChangeManager {

    private long ptr;

    private INativeModelingSession nativeSession;

    private INativeModelChangeListener nativeModelChangeListener = null;

    /**
     * Default constructor with session initialization.
     * 
     * @param nativeSession
     *            the owner session.
     */
    public C2JModelChangeManager(INativeModelingSession nativeSession) {
        // _init needs only the id, so the handle is obtained before the session field is assigned.
        this.ptr = this._init(nativeSession.getId());
        this.nativeSession = nativeSession;
    }

    /**
     * Releases the native model change manager.
     */
    public void dispose() {
        // Zeroing after release makes repeated calls, including the one from finalize, release the
        // handle only once.
        if (this.ptr != 0) {
            _dispose(this.ptr);
            this.ptr = 0;
        }

    }

    @Override
    protected void finalize() {
        dispose();
    }

    /*
     * Native API
     */
    private native long _init(int sessionId);

    private native void _dispose(long ptr);

    /**
     * Each time the model is notified of a modification fireModelChanged and fireStatusChanged will be invoked.
     */
    private void modelChanged(long creationPtr, long statusChangePtr) {
        NativeModelChangeEvent creation = null;
        NativeStatusChangeEvent statusChange = null;

        // If not null create the new nativeCreation
        if (creationPtr != 0) {
            creation = new NativeModelChangeEvent(this.nativeSession, creationPtr);
            try {
                // A listener must be registered before any notification arrives, or this throws
                // NullPointerException.
                nativeModelChangeListener.fireModelChanged(creation);
            } finally {
                // Disposing in finally invalidates the event even when the listener throws. Any
                // event a listener keeps then throws on its getters instead of using a stale
                // native pointer.
                creation.dispose();
            }
        }

        // If not null create the new statusChange
        if (statusChangePtr != 0) {
            statusChange = new NativeStatusChangeEvent(this.nativeSession, statusChangePtr);
            try {
                nativeModelChangeListener.fireStatusChanged(statusChange);
            } finally {
                statusChange.dispose();
            }
        }

    }

    /**
     * Each native time the model is notified of a model modification of a status modification,
     * fireModelChangeHandlers(NativeModelChangeEvent) and fireStatusChangeHandlers(NativeStatusChangeEvent) will be
     * invoked after the correspondingNativeModelChangeEvent or NativeStatusChangeEvent have been created
     */
    private void handleModelChange(long nativeModelChangeEventPtr, long nativeStatusChangeEventPtr) {
        // Same flow as modelChanged, but routed to the handler variants of the listener.
        NativeModelChangeEvent creation = null;
        NativeStatusChangeEvent statusChange = null;

        // If not null create the new nativeCreation
        if (nativeModelChangeEventPtr != 0) {
            creation = new NativeModelChangeEvent(this.nativeSession, nativeModelChangeEventPtr);
            try {
                nativeModelChangeListener.fireModelChangeHandlers(creation);
            } finally {
                creation.dispose();
            }
        }

        // If not null create the new statusChange
        if (nativeStatusChangeEventPtr != 0) {
            statusChange = new NativeStatusChangeEvent(this.nativeSession, nativeStatusChangeEventPtr);
            try {
                nativeModelChangeListener.fireStatusChangeHandlers(statusChange);
            } finally {
                statusChange.dispose();
            }
        }

    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    public void registerNativeModelChangeListener(INativeModelChangeListener nativeModelChangeListener) {
        this.nativeModelChangeListener = nativeModelChangeListener;
    }
}
