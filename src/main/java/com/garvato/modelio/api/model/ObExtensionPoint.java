/*
 * Exposes an ExtensionPoint model element through private native methods keyed by session id, this
 * class's metaclass id, hid and lid. It covers three things: a visibility attribute sent as an
 * ObVisibilityModeEnum ordinal, an optional single owner reference to a use case, and a
 * multi-valued extended relation to use case dependencies. The extended relation has add and
 * remove, plus unfiltered and class-filtered forms of count and list. The filtered forms first
 * resolve the class to a metaclass id through ObMetaclassCache. Elements cross to native code only
 * as their metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.model.uml.usecase.IExtensionPoint;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.model.uml.usecase.IUseCaseDependency;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("ExtensionPoint")
public class ObExtensionPoint extends ObModelElement implements IExtensionPoint {
    /**
     * getMetaclassId returns this value, and each native method below receives it as its metaclass
     * argument.
     */
    static final int _MetaclassId = 250;
    private static final long serialVersionUID = -6818872933096272363L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ExtensionPoint";
    }

    /**
     * Package-private, so only this package creates these proxies.
     */
    ObExtensionPoint(int session, long hid, long lid) {
        super(session, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Returns whatever the visitor's visitExtensionPoint returns.
        return visitor.visitExtensionPoint(this);
    }

    @Override
    public ObVisibilityModeEnum getVisibility() {
        // The native int indexes ObVisibilityModeEnum.values() and must be a valid ordinal, or
        // ArrayIndexOutOfBoundsException is thrown.
        return ObVisibilityModeEnum.values()[_getVisibility(_sessionId, getMetaclassId(),
                _hid, _lid)];
    }

    /**
     * The returned int is a visibility ordinal, which getVisibility turns into the enum constant.
     */
    private native int _getVisibility(int session, int _MetaclassId, long _hid, long _lid);

    @Override
    public void setVisibility(ObVisibilityModeEnum value) {
        // A null value is rejected, since it has no ordinal to send.
        if (value == null) {
            throw new NullPointerException("setVisibility: The parameter 'value' cannot be null");
        }
        // Stored as the ordinal, so the order of ObVisibilityModeEnum constants is part of the
        // stored format.
        _setVisibility(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    /**
     * Example: setVisibility(ObVisibilityModeEnum.values()[2]) sends 2 here, and getVisibility
     * later maps 2 back to that same constant.
     */
    private native void _setVisibility(int session, int _MetaclassId, long _hid, long _lid, int value);

    @Override
    public IUseCase getOwner() {
        // The owning use case comes straight from the native call, with no Java-side check.
        return _getOwner(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IUseCase _getOwner(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public void setOwner(IUseCase element) {
        // Null is accepted and sent as zero for metaclass, hid and lid.
        if (element == null) {
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null use case is sent as its own metaclass id, hid and lid.
            _setOwner(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setOwner(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

    @Override
    public void addExtended(IUseCaseDependency element) {
        // The null check comes first, so a null element never reaches _addExtended.
        if (element == null) {
            throw new NullPointerException("addExtended: The 'element' parameter cannot be null.");
        }
        _addExtended(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addExtended(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

    @Override
    public int cardExtended() {
        // Counts every extended dependency in a single native call.
        return _cardExtended(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardExtended(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public int cardExtended(Class<? extends IUseCaseDependency> clazz) {
        int elementMetaclass;
        try {
            // A class with no known metaclass id becomes IllegalArgumentException carrying the
            // lookup failure.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The count covers only dependencies of the resolved metaclass.
        return _cardFilteredExtended(_sessionId, getMetaclassId(), _hid, _lid, elementMetaclass);
    }

    private native int _cardFilteredExtended(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass);

    @SuppressWarnings("unchecked")
    @Override
    public ObList<IUseCaseDependency> getExtended() {
        // The raw ObList built below is why the method needs @SuppressWarnings("unchecked").
        ObList<IUseCaseDependency> returnedList;
        // Needs a non-null array from the native side; an empty relation must arrive as an empty
        // array.
        returnedList = new ObList(Arrays.asList(_getExtended(_sessionId,
                getMetaclassId(), _hid, _lid)));
        return returnedList;
    }

    private native IUseCaseDependency[] _getExtended(int session, int myMetaclass, long myHid, long myLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IUseCaseDependency> ObList<T> getExtended(Class<T> clazz) {
        // If the class cannot be mapped, the method throws before _getFilteredExtended is called.
        ObList<T> returnedList;
        int elementMetaclass;
        try {
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The unchecked ObList<T> relies on the native filter returning only elements of clazz's
        // metaclass.
        returnedList = new ObList((IElement[]) _getFilteredExtended(_sessionId, getMetaclassId(), _hid, _lid,
                elementMetaclass));
        return returnedList;
    }

    private native IUseCaseDependency[] _getFilteredExtended(int session, int myMetaclass, long myHid,
            long myLid, int elementMetaclass);

    @Override
    public void removeExtended(IUseCaseDependency element) {
        // Null is rejected before the native call, as in addExtended.
        if (element == null) {
            throw new NullPointerException("removeExtended: The parameter 'element' cannot be null");
        }
        // The dependency is identified by the same metaclass id, hid and lid triple that
        // addExtended sends.
        _removeExtended(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeExtended(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

}
