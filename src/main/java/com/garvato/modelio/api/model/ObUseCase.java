/*
 * Exposes a use case from a native model session and adds three multi-valued links to what
 * ObGeneralClass provides: owned extension points, and the use-case dependencies held in the used
 * and user links. Each link gets add, remove, count and list operations, and each one forwards
 * this element's session id, metaclass id and hid/lid pair to its own private native method. The
 * count and list operations also have a filtered form, which turns a Java interface class into a
 * metaclass id through ObMetaclassCache and passes that id to a separate native method. Lists come
 * back from native code as arrays and are wrapped in ObList.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * An implementation of the {@link IUseCase}<br/>
 * 
 */
@UMLMetaclassName("UseCase")
public class ObUseCase extends ObGeneralClass implements IUseCase {
    /**
     * Metaclass identifier of UseCase. It is sent through getMetaclassId() as the metaclass_id of
     * every native call here.
     */
    final static int _MetaclassId = 167;
    private static final long serialVersionUID = 8240242468362914596L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "UseCase";
    }

    /**
     * Package-private constructor. The session id and hid/lid pair are handed to the superclass
     * and later read back as _sessionId, _hid and _lid.
     */
    ObUseCase(int session_id, long hid, long lid) {
        super(session_id, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to the visitor's visitUseCase overload and returns its result.
        return v.visitUseCase(this);
    }

    @Override
    public void addOwnedExtension(IExtensionPoint element) {
        // Only the element's metaclass id, hid and lid are sent, so a null element is rejected
        // before the native call rather than passed as a zero triple.
        if (element == null) {
            throw new NullPointerException("addOwnedExtension: The 'element' parameter cannot be null.");
        }
        _addOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addOwnedExtension(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id, long elem_hid, long elem_lid);

    @Override
    public int cardOwnedExtension() {
        // Counts all owned extension points with no type filter. The overload below narrows the
        // count by metaclass.
        return _cardOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedExtension(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public int cardOwnedExtension(Class<? extends IExtensionPoint> metaType) {
        int metaclassId;
        try {
            // Any failure to map metaType to a metaclass id, whatever its exception type, is
            // rethrown as IllegalArgumentException with the original as its cause, so callers see
            // a single exception type for an unusable class.
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The mapped id is passed as element_metaclass_id, and the native method decides which
        // owned extension points match it.
        return _cardFilteredOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredOwnedExtension(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public ObList<IExtensionPoint> getOwnedExtension() {
        // Arrays.asList presents the native array as a List, which is then handed to ObList.
        return new ObList<IExtensionPoint>(Arrays.asList(_getOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IExtensionPoint[] _getOwnedExtension(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public <T extends IExtensionPoint> ObList<T> getOwnedExtension(Class<T> metaType) {
        int metaclassId;
        try {
            // Same mapping and IllegalArgumentException rule as cardOwnedExtension(Class).
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike the unfiltered getter, the native array goes to ObList directly instead of
        // through Arrays.asList, so a different ObList constructor is used.
        return new ObList<T>(
                _getFilteredOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IExtensionPoint[] _getFilteredOwnedExtension(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public void removeOwnedExtension(IExtensionPoint element) {
        // A null element is refused before reaching native code, in the same way as in
        // addOwnedExtension.
        if (element == null) {
            throw new NullPointerException("removeOwnedExtension: The parameter 'element' cannot be null");
        }
        _removeOwnedExtension(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeOwnedExtension(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id, long elem_hid, long elem_lid);

    @Override
    public void addUsed(IUseCaseDependency element) {
        // The used link follows the same add/count/list/remove pattern as owned extensions, with
        // IUseCaseDependency elements passed by metaclass id, hid and lid.
        if (element == null) {
            throw new NullPointerException("addUsed: The 'element' parameter cannot be null.");
        }
        _addUsed(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addUsed(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);

    @Override
    public int cardUsed() {
        // Unfiltered count of the used link.
        return _cardUsed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardUsed(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public int cardUsed(Class<? extends IUseCaseDependency> metaType) {
        int metaclassId;
        try {
            // Class-to-id mapping failures become IllegalArgumentException, as for owned
            // extensions.
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredUsed(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredUsed(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id);

    @Override
    public ObList<IUseCaseDependency> getUsed() {
        // The native array is wrapped through Arrays.asList and then ObList, like
        // getOwnedExtension().
        return new ObList<IUseCaseDependency>(Arrays.asList(_getUsed(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IUseCaseDependency[] _getUsed(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public <T extends IUseCaseDependency> ObList<T> getUsed(Class<T> metaType) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtered native array is passed straight to ObList.
        return new ObList<T>(
                _getFilteredUsed(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IUseCaseDependency[] _getFilteredUsed(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public void removeUsed(IUseCaseDependency element) {
        // Null is rejected before the native remove call.
        if (element == null) {
            throw new NullPointerException("removeUsed: The parameter 'element' cannot be null");
        }
        _removeUsed(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeUsed(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);

    @Override
    public void addUser(IUseCaseDependency element) {
        // The user link mirrors the used link, with a separate set of native methods for each
        // operation.
        if (element == null) {
            throw new NullPointerException("addUser: The 'element' parameter cannot be null.");
        }
        _addUser(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addUser(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);

    @Override
    public int cardUser() {
        return _cardUser(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardUser(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public int cardUser(Class<? extends IUseCaseDependency> metaType) {
        int metaclassId;
        try {
            // Same metaclass lookup and IllegalArgumentException wrapping as the other filtered
            // operations.
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredUser(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredUser(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id);

    @Override
    public ObList<IUseCaseDependency> getUser() {
        // Unfiltered list of the user link, built through Arrays.asList and ObList.
        return new ObList<IUseCaseDependency>(Arrays.asList(_getUser(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IUseCaseDependency[] _getUser(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public <T extends IUseCaseDependency> ObList<T> getUser(Class<T> metaType) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Filtered list: the native array goes directly to ObList.
        return new ObList<T>(
                _getFilteredUser(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IUseCaseDependency[] _getFilteredUser(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public void removeUser(IUseCaseDependency element) {
        // A null element throws before the native remove call is made.
        if (element == null) {
            throw new NullPointerException("removeUser: The parameter 'element' cannot be null");
        }
        _removeUser(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeUser(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);
}
