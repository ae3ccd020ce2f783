/*
 * Exposes a dependency between two use cases in a native model session: a multi-valued
 * extension-location link to extension points, and single-valued origin and target links to use
 * cases. Every operation forwards this element's session id, metaclass id and hid/lid pair to a
 * private native method, and referenced elements are sent as their own metaclass id, hid and lid.
 * Filtered count and list operations map a Java interface class to a metaclass id through
 * ObMetaclassCache, turning any lookup failure into IllegalArgumentException. Origin and target
 * cannot be set to null, so these two links are replaced but never cleared through this class.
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
 * An implementation of the {@link IUseCaseDependency}<br/>
 * 
 */
@UMLMetaclassName("UseCaseDependency")
public class ObUseCaseDependency extends ObModelElement implements IUseCaseDependency {
    /**
     * Metaclass identifier returned by getMetaclassId() and sent with each native call.
     */
    final static int _MetaclassId = 208;
    private static final long serialVersionUID = -8439771212557427993L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "UseCaseDependency";
    }

    /**
     * Package-private constructor. The identifying values are stored by ObModelElement.
     */
    ObUseCaseDependency(int session_id, long hid, long lid) {
        super(session_id, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Dispatches to visitUseCaseDependency and returns its result.
        return v.visitUseCaseDependency(this);
    }

    @Override
    public void addExtensionLocation(IExtensionPoint element) {
        // The element is sent only by its metaclass id, hid and lid, so null is rejected up front.
        if (element == null) {
            throw new NullPointerException("addExtensionLocation: The 'element' parameter cannot be null.");
        }
        _addExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addExtensionLocation(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id, long elem_hid, long elem_lid);

    @Override
    public int cardExtensionLocation() {
        // Counts all extension locations. The overload below filters the count by metaclass.
        return _cardExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardExtensionLocation(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public int cardExtensionLocation(Class<? extends IExtensionPoint> metaType) {
        int metaclassId;
        try {
            // A failed class-to-id lookup of any exception type is rethrown as
            // IllegalArgumentException with the original as its cause.
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredExtensionLocation(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public ObList<IExtensionPoint> getExtensionLocation() {
        // Arrays.asList presents the native array as a List before ObList wraps it.
        return new ObList<IExtensionPoint>(Arrays.asList(_getExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IExtensionPoint[] _getExtensionLocation(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public <T extends IExtensionPoint> ObList<T> getExtensionLocation(Class<T> metaType) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(metaType);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // In the filtered form the array is passed to ObList directly.
        return new ObList<T>(
                _getFilteredExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IExtensionPoint[] _getFilteredExtensionLocation(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id);

    @Override
    public void removeExtensionLocation(IExtensionPoint element) {
        // Null is refused before the native remove call.
        if (element == null) {
            throw new NullPointerException("removeExtensionLocation: The parameter 'element' cannot be null");
        }
        _removeExtensionLocation(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeExtensionLocation(int session_id, int metaclass_id, long hid, long lid,
            int element_metaclass_id, long elem_hid, long elem_lid);

    @Override
    public IUseCase getOrigin() {
        return _getOrigin(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IUseCase _getOrigin(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setOrigin(IUseCase element) {
        // Unlike the nullable reference setters elsewhere in the model, null is rejected here, so
        // origin can be changed to another use case but not cleared.
        if (element == null) {
            throw new NullPointerException("setOrigin: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setOrigin(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setOrigin(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);

    @Override
    public IUseCase getTarget() {
        return _getTarget(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IUseCase _getTarget(int session_id, int metaclass_id, long hid, long lid);

    @Override
    public void setTarget(IUseCase element) {
        // Same rule as setOrigin: a null target throws NullPointerException, and no zero triple is
        // ever sent for this link.
        if (element == null) {
            throw new NullPointerException("setTarget: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setTarget(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _setTarget(int session_id, int metaclass_id, long hid, long lid, int element_metaclass_id,
            long elem_hid, long elem_lid);
}
