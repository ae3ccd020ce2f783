/*
 * Maps a tagged value that annotates a model element onto native storage: the session id,
 * metaclass id and hid/lid of this object are forwarded to a private native method for each read
 * or write. Single links (annotated element, definition, qualifier) are set by passing the
 * target's metaclass id, hid and lid; the definition is required, and the other two accept null.
 * The many-valued LocalActual end offers add, remove, count and list operations. Count and list
 * each have a filtered overload that resolves a Class to a metaclass id through ObMetaclassCache
 * before calling native code.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("LocalTaggedValue")
public class ObLocalTaggedValue extends ObModelElement implements ILocalTaggedValue {
    /**
     * Metaclass id reported by getMetaclassId and passed to every native accessor in this class.
     */
    static final int _MetaclassId = 25;
    private static final long serialVersionUID = -6441163742059985558L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "LocalTaggedValue";
    }

    /**
     * Package-private constructor; identity is handed to ObModelElement, which provides the
     * _sessionId, _hid and _lid fields used below.
     */
    ObLocalTaggedValue(int _SessionId, final long _Hid, final long _Lid) {
        super(_SessionId, _Hid, _Lid);
    }

    @Override
    public Object accept(IMetamodelVisitor v) {
        // Double dispatch to the visitor's LocalTaggedValue method; its result is returned as is.
        return v.visitLocalTaggedValue(this);
    }


    /*
     * -------------------------------------------------------------
     * Attribute: IsVisible. 
     * -------------------------------------------------------------
     */
    @Override
    public boolean isVisible() {
        // Visibility is read from native storage on every call rather than kept in a field.
        return _isIsVisible(_sessionId, getMetaclassId(), _hid, _lid);

    }

    private native boolean _isIsVisible(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setVisible(boolean value) {
        _setIsVisible(_sessionId, getMetaclassId(), _hid, _lid, value);
    }

    private native void _setIsVisible(int _SessionId, int _MetaclassId, long _Hid, long _Lid, boolean value);


    /*
     * Target end: LocalAnnoted (optional, may be set to null)
     * Static link : (source) LocalTaggedValue --> LocalAnnoted (target)
     */

    @Override
    public IModelElement getLocalAnnoted() {
        return _getLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IModelElement _getLocalAnnoted(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setLocalAnnoted(IModelElement value) {
        // Null is accepted for this optional link and sent as target metaclass id 0, hid 0 and lid
        // 0.
        if (value == null)
            _setLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setLocalAnnoted(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalAnnoted(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    /*
     * Target end: LocalDefinition [1..1]
     * Static link : (source) LocalTaggedValue --> LocalDefinition (target)
     */

    @Override
    public ITagType getLocalDefinition() {
        return _getLocalDefinition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITagType _getLocalDefinition(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setLocalDefinition(ITagType value) {
        // The definition end is [1..1], so null is refused in Java; a non-null tag type is passed
        // by its metaclass id, hid and lid.
        if (value == null)
            throw new NullPointerException("setLocalDefinition: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        else
            _setLocalDefinition(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalDefinition(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    /*
     * Target end: LocalActual (many)
     * Static link : (source) LocalTaggedValue --> LocalActual (target)
     */

    @Override
    public void addLocalActual(ITagParameter value) {
        // Null targets are refused before reaching native code; a valid parameter is identified by
        // its metaclass id, hid and lid.
        if (value == null)
            throw new NullPointerException("addLocalActual: The 'element' parameter cannot be null.");
        else
            _addLocalActual(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _addLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    @Override
    public int cardLocalActual() {
        // Counts all LocalActual targets with no filter, unlike the overload below, which counts
        // only targets of one requested metaclass.
        return _cardLocalActual(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public int cardLocalActual(Class<? extends ITagParameter> metaclass) {

        final int _RequestedMetaclassId;

        try {
            // Any failure to resolve the class, whatever its exception type, is rethrown as
            // IllegalArgumentException with the original as cause, so callers see one exception
            // type for a bad class argument.
            _RequestedMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (final Exception _Exception) {
            throw new IllegalArgumentException(_Exception);
        }

        // The filtering is done natively on the resolved id, so no element array is built just to
        // count.
        return _cardFilteredLocalActual(_sessionId, getMetaclassId(), _hid, _lid, _RequestedMetaclassId);
    }

    private native int _cardFilteredLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int metamodelMetaclassId);

    @Override
    public ObList<ITagParameter> getLocalActual() {
        // The native array is wrapped by Arrays.asList as a fixed-size list view and then handed
        // to the ObList constructor.
        return new ObList<ITagParameter>(Arrays.asList(_getLocalActual(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ITagParameter[] _getLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid);


    @Override
    public <T extends ITagParameter> ObList<T> getLocalActual(Class<T> metaclass) {

        final int _RequestedMetaclassId;

        try {
            // Same resolution and exception wrapping as in cardLocalActual(Class).
            _RequestedMetaclassId = ObMetaclassCache.getMetaclassId(metaclass);
        } catch (final Exception _Exception) {
            throw new IllegalArgumentException(_Exception);
        }

        // The array from the native filter is cast to T[] without any per-element check in Java
        // before being given to ObList.
        return new ObList<T>((T[]) _getFilteredLocalActual(_sessionId, getMetaclassId(), _hid, _lid, _RequestedMetaclassId));
    }

    private native ITagParameter[] _getFilteredLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int metamodelMetaclassId);

    @Override
    public void removeLocalActual(ITagParameter value) {
        // Mirrors addLocalActual: null is refused, otherwise the target is identified by its
        // metaclass id, hid and lid.
        if (value == null)
            throw new NullPointerException("removeLocalActual: The parameter 'element' cannot be null");
        else
            _removeLocalActual(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _removeLocalActual(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);

    /*
     * Target end: LocalQualifier (optional, may be set to null)
     * Static link : (source) LocalTaggedValue --> LocalQualifier (target)
     */

    @Override
    public ITagParameter getLocalQualifier() {
        // Returns whatever element the native side reports for this optional link.
        return _getLocalQualifier(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ITagParameter _getLocalQualifier(int _SessionId, int _MetaclassId, long _Hid, long _Lid);

    @Override
    public void setLocalQualifier(ITagParameter value) {
        // A null qualifier is encoded as metaclass id 0, hid 0 and lid 0 instead of being
        // rejected.
        if (value == null)
            _setLocalQualifier(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        else
            _setLocalQualifier(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
    }

    private native void _setLocalQualifier(int _SessionId, int _MetaclassId, long _Hid, long _Lid, int _TargetMetaclassId, long _TargetHid, long _TargetLid);
}
