/*
 * Exposes an activity action model element whose state is held behind native calls. Each property
 * read, property write and collection operation forwards four values to a private native method:
 * the session id, the metaclass id from getMetaclassId(), and the inherited _hid and _lid. Three
 * collections are handled in the same way: input pins, output pins and exception handlers. Each
 * collection has add, remove, count, filtered count, list and filtered list operations. The
 * filtered variants first turn a Java class into a metaclass id through ObMetaclassCache, then
 * pass that id as one extra argument. The class has no instance fields of its own, so every getter
 * call goes back to the native layer.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.activity.IActivityAction;
import com.garvato.modelio.api.model.uml.behavior.activity.IExceptionHandler;
import com.garvato.modelio.api.model.uml.behavior.activity.IInputPin;
import com.garvato.modelio.api.model.uml.behavior.activity.IOutputPin;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * Abstract, so only subclasses are instantiated; the annotation value and getMetaclassName() carry
 * the same literal and change together.
 */
@UMLMetaclassName("ActivityAction")
public abstract class ObActivityAction extends ObActivityNode implements IActivityAction {
    /**
     * Package-private, so classes in this package can read the id without an instance.
     */
    static final int _MetaclassId = 137;

    /**
     * Fixed serialization id; changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = -7277134754053668605L;

    /**
     * The native calls below go through this overridable method rather than reading _MetaclassId.
     * A subclass that overrides it therefore sends its own id, and one that does not sends 137.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ActivityAction";
    }

    /**
     * Package-private, so only code in this package can create an action. The arguments go
     * unchanged to the superclass, which holds the _sessionId, _hid and _lid used by every native
     * call here.
     */
    ObActivityAction(final int sessionId, final long hid, final long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: the visitActivityAction overload is selected here, and the visitor's return
     * value is passed back unchanged.
     */
    @Override
    public Object accept(final IMetamodelVisitor mmElementVisitor) {
        return mmElementVisitor.visitActivityAction(this);
    }

    @Override
    public boolean isMultipleInstance() {
        // Read fresh from the native layer on every call; the argument order (session, metaclass,
        // _hid, _lid) is the one every native method in this class expects.
        return _isIsMultipleInstance(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsMultipleInstance(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setMultipleInstance(final boolean newValue) {
        // Written straight through, with no Java-side check or caching.
        _setIsMultipleInstance(_sessionId, getMetaclassId(), _hid, _lid, newValue);
    }

    private native void _setIsMultipleInstance(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final boolean newValue);

    @Override
    public boolean isCompensation() {
        return _isIsCompensation(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native boolean _isIsCompensation(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public void setCompensation(final boolean newValue) {
        _setIsCompensation(_sessionId, getMetaclassId(), _hid, _lid, newValue);
    }

    private native void _setIsCompensation(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final boolean newValue);

    @Override
    public void addInput(final IInputPin element) {
        // Null is rejected before any native call, so a null pin never reaches the native layer.
        if (element == null) {
            throw new java.lang.NullPointerException("addInput: The 'element' parameter cannot be null.");
        }
        // The pin is identified to the native side by its own metaclass id, hid and lid, not by
        // the Java reference.
        _addInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _addInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId,
            final long elementHi, final long elementLo);

    @Override
    public int cardInput() {
        // Counted in the native layer, so the array that getInput() builds is not created.
        return _cardInput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public int cardInput(final Class<? extends IInputPin> elementType) {
        int elementClassMetaclassId;
        try {
            // Any exception from the lookup, checked or not, is rethrown as
            // IllegalArgumentException with the original as its cause. If the lookup for the given
            // class throws, the native count is never called.
            elementClassMetaclassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }

        return _cardFilteredInput(_sessionId, getMetaclassId(), _hid, _lid, elementClassMetaclassId);
    }

    private native int _cardFilteredInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementClassMetaclassId);

    @Override
    public ObList<IInputPin> getInput() {
        // Arrays.asList gives a fixed-size list view over the native array, which is then passed
        // to the ObList constructor; an empty array gives an empty list.
        return new ObList<IInputPin>(Arrays.asList(_getInput(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IInputPin[] _getInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public <T extends IInputPin> ObList<T> getInput(final Class<T> elementType) {
        int setElementMId;
        try {
            setElementMId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The array goes to a raw ObList, an unchecked conversion to ObList<T>; no element is
        // checked against elementType on the Java side.
        return new ObList(_getFilteredInput(_sessionId, getMetaclassId(), _hid, _lid, setElementMId));
    }

    private native IInputPin[] _getFilteredInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo,
            final int elementClassMetaclassId);

    @Override
    public void removeInput(final IInputPin element) {
        // Same null rule as addInput, with its own message.
        if (element == null) {
            throw new java.lang.NullPointerException("removeInput: The parameter 'element' cannot be null");
        }
        _removeInput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId, final long elementHi,
            final long elementLo);

    @Override
    public void addOutput(final IOutputPin element) {
        if (element == null) {
            throw new java.lang.NullPointerException("addOutput: The 'element' parameter cannot be null.");
        }
        // Output pins follow the input pattern: a null check first, then the pin's metaclass id,
        // hid and lid are forwarded.
        _addOutput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _addOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId,
            final long elementHi, final long elementLo);

    @Override
    public int cardOutput() {
        return _cardOutput(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public int cardOutput(final Class<? extends IOutputPin> elementType) {
        int elementClassMetaclassId;
        try {
            elementClassMetaclassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }

        // Worked case: cardOutput(X.class) resolves X through ObMetaclassCache and passes the
        // resulting id to the native count as the fifth argument.
        return _cardFilteredOutput(_sessionId, getMetaclassId(), _hid, _lid, elementClassMetaclassId);
    }

    private native int _cardFilteredOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementClassMetaclassId);

    @Override
    public ObList<IOutputPin> getOutput() {
        return new ObList<IOutputPin>(Arrays.asList(_getOutput(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IOutputPin[] _getOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public <T extends IOutputPin> ObList<T> getOutput(final Class<T> elementType) {
        int setElementMId;
        try {
            setElementMId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Raw ObList again, so the elements carry whatever types the native array holds.
        return new ObList(_getFilteredOutput(_sessionId, getMetaclassId(), _hid, _lid, setElementMId));
    }

    private native IOutputPin[] _getFilteredOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo,
            final int elementClassMetaclassId);

    @Override
    public void removeOutput(final IOutputPin element) {
        if (element == null) {
            throw new java.lang.NullPointerException("removeOutput: The parameter 'element' cannot be null");
        }
        _removeOutput(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOutput(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId, final long elementHi,
            final long elementLo);

    @Override
    public void addHandler(final IExceptionHandler element) {
        if (element == null) {
            throw new java.lang.NullPointerException("addHandler: The 'element' parameter cannot be null.");
        }
        // Exception handlers use the same add pattern; a null handler throws NullPointerException
        // before the native call.
        _addHandler(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());

    }

    private native void _addHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId,
            final long elementHi, final long elementLo);

    @Override
    public int cardHandler() {
        return _cardHandler(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public int cardHandler(final Class<? extends IExceptionHandler> elementType) {
        int elementClassMetaclassId;
        try {
            elementClassMetaclassId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }

        // Lookup failures have already become IllegalArgumentException, so a native filtered count
        // is only reached with a resolved id.
        return _cardFilteredHandler(_sessionId, getMetaclassId(), _hid, _lid, elementClassMetaclassId);
    }

    private native int _cardFilteredHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementClassMetaclassId);

    @Override
    public ObList<IExceptionHandler> getHandler() {
        return new ObList<IExceptionHandler>(Arrays.asList(_getHandler(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IExceptionHandler[] _getHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo);

    @Override
    public <T extends IExceptionHandler> ObList<T> getHandler(final Class<T> elementType) {
        int setElementMId;
        try {
            setElementMId = ObMetaclassCache.getMetaclassId(elementType);
        } catch (final Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unchecked conversion to ObList<T>, as in the other filtered getters.
        return new ObList(_getFilteredHandler(_sessionId, getMetaclassId(), _hid, _lid, setElementMId));
    }

    private native IExceptionHandler[] _getFilteredHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo,
            final int elementClassMetaclassId);

    @Override
    public void removeHandler(final IExceptionHandler element) {
        if (element == null) {
            throw new java.lang.NullPointerException("removeHandler: The parameter 'element' cannot be null");
        }
        // Removal mirrors addHandler, with the same null rule and the same identifier triple.
        _removeHandler(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeHandler(final int argSessionId, final int argMetamodelmId, final long argHi, final long lo, final int elementmId, final long elementHi,
            final long elementLo);

}
