/*
 * Sets per-element flags and user rights in the native model for one session, and sets the
 * session's current user. Each element setter follows one pattern. It forwards the session id, the
 * element's metaclass id, hid and lid, and the boolean value to the native method of matching
 * name. The class keeps no state beyond the session reference, so calls can come in any order. To
 * add a flag, add a setter and a native declaration with the same argument order.
 */
package com.garvato.modelio.core.internal.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.core.jni.IAccessManager;
import com.garvato.modelio.core.jni.INativeModelingSession;

public class AccessManager implements IAccessManager {

    /**
     * Only getId is used. It is called on every setter rather than cached.
     */
    private INativeModelingSession nativeSession = null;

    public AccessManager(INativeModelingSession nativeSession) {
        this.nativeSession = nativeSession;
    }

    /**
     * Element setters read the element's identifiers in Java, so a null element throws
     * NullPointerException before native code is reached.
     */
    @Override
    public void setCmsAdded(IElement element, boolean value) {
        this._setCmsAdded(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(), value);
    }

    @Override
    public void setCmsLocked(IElement element, boolean value) {
        this._setCmsLocked(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(), value);
    }

    @Override
    public void setCmsManaged(IElement element, boolean value) {
        // The same value is sent whether it matches the current state or not; no change check is
        // made in Java.
        this._setCmsManaged(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(), value);
    }

    @Override
    public void setCmsModified(IElement element, boolean value) {
        this._setCmsModified(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(), value);
    }

    @Override
    public void setCmsSynchronized(IElement element, boolean value) {
        this._setCmsSynchronized(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                value);
    }

    @Override
    public void setRamcObject(IElement element, boolean value) {
        this._setRamcObject(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(), value);
    }

    @Override
    public void setUser(int userId) {
        // Takes a plain user id plus the session id and no element, unlike the other setters.
        this._setUser(nativeSession.getId(), userId);
    }

    @Override
    public void setUserAdminRight(IElement element, boolean value) {
        // Admin, read and write rights are set by separate calls, and each passes only its own
        // value.
        this._setUserAdminRight(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                value);
    }

    @Override
    public void setUserReadRight(IElement element, boolean value) {
        this._setUserReadRight(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                value);
    }

    @Override
    public void setUserWriteRight(IElement element, boolean value) {
        this._setUserWriteRight(nativeSession.getId(), element.getMetaclassId(), element.getHid(), element.getLid(),
                value);
    }

    /**
     * The element native declarations share one argument order: session id, metaclass id, hid,
     * lid, value. Every Java caller must match it exactly.
     */
    private native void _setCmsAdded(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setCmsLocked(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setCmsManaged(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setCmsModified(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setCmsSynchronized(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setRamcObject(int sessionId, int metaclassId, long hid, long lid, boolean value);

    /**
     * The only native method here without element identifiers or a boolean.
     */
    private native void _setUser(int sessionId, int userId);

    private native void _setUserAdminRight(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setUserReadRight(int sessionId, int metaclassId, long hid, long lid, boolean value);

    private native void _setUserWriteRight(int sessionId, int metaclassId, long hid, long lid, boolean value);
}
