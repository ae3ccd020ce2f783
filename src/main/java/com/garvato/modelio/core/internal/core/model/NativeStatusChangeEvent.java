/*
 * Wraps a native status-change event handle and exposes its three element lists and its size
 * through JNI calls. Each accessor first checks that the stored pointer is nonzero and throws
 * NullPointerException if it is not, then passes the pointer to the native side. Calling dispose
 * zeroes the pointer, so every later accessor call throws.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeModelingSession;
import com.garvato.modelio.core.jni.INativeStatusChangeEvent;

/**
 * Same validity scheme as NativeModelChangeEvent: valid only while its dispatching callback runs.
 */
public class NativeStatusChangeEvent implements INativeStatusChangeEvent {
    /**
     * Native address of the event; zero makes the wrapper unusable.
     */
    private long _ptr;
    /**
     * Only the id is kept, not the session object, and it is sent with every list query.
     */
    private int _sessionId;

    @Override
    public IElement[] getCmsChangeEvents() {
        // Zero means disposed by the dispatcher or created without a pointer.
        if (_ptr == 0) {
            throw new NullPointerException("StatusChangeEvent : _ptr field cannot be null");
        }

        return _getCmsChangeEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getRamcChangeEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("StatusChangeEvent : _ptr field cannot be null");
        }

        return _getRamcChangeEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getAccessChangeEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("StatusChangeEvent : _ptr field cannot be null");
        }

        return _getAccessChangeEvents(_sessionId, _ptr);
    }

    /**
     * Only invalidates the wrapper; no native memory is released here.
     */
    public void dispose() {
        _ptr = 0;
    }

    @Override
    public int getSize() {
        if (_ptr == 0) {
            throw new NullPointerException("StatusChangeEvent : _ptr field cannot be null");
        }

        // Unlike the list accessors, the size query is passed no session id.
        return _getSize(_ptr);
    }

    /**
     * A null session throws on getId; a ptr of zero makes every accessor throw at once.
     */
    public NativeStatusChangeEvent(INativeModelingSession session, long ptr) {
        this._ptr = ptr;
        this._sessionId = session.getId();
    }

    private native IElement[] _getCmsChangeEvents(int sessionId, long ptr);

    private native IElement[] _getRamcChangeEvents(int sessionId, long ptr);

    private native IElement[] _getAccessChangeEvents(int sessionId, long ptr);

    private native int _getSize(long nativePtr);

}
