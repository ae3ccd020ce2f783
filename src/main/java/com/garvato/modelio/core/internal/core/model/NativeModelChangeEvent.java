/*
 * Read-only view over one native model change event. It returns the elements created and updated,
 * the elements moved with their old parents, and the elements deleted with their old parents. The
 * constructor keeps the native pointer and reads the session id once. Every getter checks that the
 * pointer is still nonzero, then passes the session id and pointer to native code. After dispose
 * zeroes the pointer, every getter throws NullPointerException.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.INativeModelChangeEvent;
import com.garvato.modelio.core.jni.INativeModelingSession;

public class NativeModelChangeEvent implements INativeModelChangeEvent {

    /**
     * Nonzero while the event is usable; dispose sets it to 0.
     */
    private long _ptr;
    /**
     * Cached at construction, so the getters never touch the session object.
     */
    private int _sessionId;

    @Override
    public IElement[] getCreationEvents() {
        if (_ptr == 0) {
            // The guard turns use after dispose into a Java exception instead of passing a zero
            // pointer to native code.
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        return _getCreationEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getUpdateEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        return _getUpdateEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getMovedElementsEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        return _getMovedElementsEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getMovedOldParentsEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        // Fetched separately from getMovedElementsEvents, from the same native pointer.
        return _getMovedOldParentsEvents(_sessionId, _ptr);

    }

    @Override
    public IElement[] getDeletedElementsEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        return _getDeletedElementsEvents(_sessionId, _ptr);
    }

    @Override
    public IElement[] getDeletedOldParentsEvents() {
        if (_ptr == 0) {
            throw new NullPointerException("ModelChangeEvent : _ptr field cannot be null");
        }

        // Fetched separately from getDeletedElementsEvents, from the same native pointer.
        return _getDeletedOldParentsEvents(_sessionId, _ptr);
    }

    /*
     * Native API
     */
    private native IElement[] _getCreationEvents(int sessionId, long nativePtr);

    private native IElement[] _getUpdateEvents(int sessionId, long nativePtr);

    private native IElement[] _getMovedElementsEvents(int sessionId, long nativePtr);

    private native IElement[] _getMovedOldParentsEvents(int sessionId, long nativePtr);

    private native IElement[] _getDeletedElementsEvents(int sessionId, long nativePtr);

    private native IElement[] _getDeletedOldParentsEvents(int sessionId, long nativePtr);

    public NativeModelChangeEvent(INativeModelingSession session, long ptr) {
        this._ptr = ptr;
        // Only the session id is kept; the session object itself is not stored.
        this._sessionId = session.getId();
    }

    public void dispose() {
        // No native call is made here; the event simply stops serving its getters.
        _ptr = 0;
    }
}
