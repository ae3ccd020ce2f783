package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Arrays;

/*
 * The InteractionUse is a kind of InteractionFragment that refers to a well
 * defined interaction. Each interaction can be reused several times from other
 * interactions under the formal parameter substitution
 *
 */

@UMLMetaclassName("InteractionUse")
public class ObInteractionUse extends ObInteractionFragment implements IInteractionUse {
    /*
     * Id of the UML metaclass.
     */
    final static int _MetaclassId = 171;

    /**
     * Changing this value makes instances serialized under the current value fail to deserialize.
     */
    private static final long serialVersionUID = 6139879325680927858L;

    /**
     * Insert a new gate.
     * @param g The gate to be added.
     * @param before (optionnal) Fragment before gate - may be NULL
     * @param orte Kind of fragment insertion with respect to the annotated
     * fragment.
     * @return the added gate.
     * @throws InvalidInteractionManipulationException : When the insertion
     * cannot be performed.
     */
    @Override
    public IGate insert(IGate g, IInteractionFragment before, ObRelativeTimeEnum orte)
            throws InvalidInteractionManipulationException {
        // If before is null, all three ids stay 0. Callers ask for "no fragment" by passing null,
        // not a placeholder element.
        long beforeHid = 0;
        long beforeLid = 0;
        int beforeMetaclassId = 0;

        if (before != null) {
            beforeHid = before.getHid();
            beforeLid = before.getLid();
            beforeMetaclassId = before.getMetaclassId();
        }

        // g and orte must not be null, because their methods are called here without a check. orte
        // is sent by ordinal, so reordering the ObRelativeTimeEnum constants changes what the
        // native side receives. Any InvalidInteractionManipulationException from the native call
        // propagates unchanged.
        this._insertGate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, g.getMetaclassId(), g.getHid(),
                g.getLid(), beforeMetaclassId, beforeHid, beforeLid, orte.ordinal());

        // The gate passed in is returned as is, not a fresh wrapper.
        return g;
    }

    /*
     * Native method used to implement the insert method. A missing fragment is
     * passed as 0 ids.
     */
    private native void _insertGate(int sessionId, int metaclassId, long hid, long lid, int gateMetaclassId,
            long gateHID, long gateLID, int beforeMetaclassId, long beforeHID, long beforeLID, int orte)
            throws InvalidInteractionManipulationException;

    @Override
    public int getMetaclassId() {
        // This id goes into every native call in this class, together with _hid and _lid.
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        // Must stay equal to the @UMLMetaclassName value on the class.
        return "InteractionUse";
    }

    /**
     * Package-private, so only code in this package creates instances.
     */
    ObInteractionUse(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Dispatches to the InteractionUse-specific visit method and returns its result unchanged.
        return visitor.visitInteractionUse(this);
    }

    @Override
    public int getEndLineNumber() {
        return _getEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native methods used to implement the endLineNumber attribute.
     */
    private native int _getEndLineNumber(int sessionId, int metaclassId, long hid, long lid);

    @Override
    public void setEndLineNumber(int endLineNumber) {
        _setEndLineNumber(_sessionId, getMetaclassId(), _hid, _lid, endLineNumber);
    }

    /*
     * Native methods used to implement the endLineNumber attribute.
     */
    private native void _setEndLineNumber(int sessionId, int metaclassId, long hid, long lid, int endLineNumber);

    /**
     * Retrieves the refersTo association.
     */
    @Override
    public IInteraction getRefersTo() {
        return _getRefersTo(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the getRefersTo of the refersTo
     * association.
     */
    private native IInteraction _getRefersTo(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Replaces the refersTo association.
     */
    @Override
    public void setRefersTo(IInteraction element) {
        // With a [1..1] multiplicity, refersTo cannot be cleared. Null is refused before any
        // native call, unlike optional setters that send zero ids.
        if (element == null) {
            throw new NullPointerException(
                    "setRefersTo: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }

        _setRefersTo(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement setRefersTo of the refersTo association.
     */
    private native void _setRefersTo(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /**
     * Adds a new link to the actualGate collection.
     */
    @Override
    public void addActualGate(IGate element) {
        // Null is refused up front, so no link is added and no native call is made.
        if (element == null) {
            throw new NullPointerException("addActualGate: The 'element' parameter cannot be null.");
        }

        _addActualGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the addActualGate method of the
     * actualGate's collection.
     */
    private native void _addActualGate(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);

    /**
     * Compute the cardinality of the actualGate collection.
     */
    @Override
    public int cardActualGate() {
        return _cardActualGate(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /*
     * Native method used to implement the cardActualGate method of the
     * actualGate's collection.
     */
    private native int _cardActualGate(int sessionId, int metaclassId, long hid, long lid);

    /*
     * Compute the cardinality of the actualGate collection filtered by the
     * given metaclass.
     */
    @Override
    public int cardActualGate(Class<? extends IGate> arg) {
        int argMetaclassId = 0;

        try {
            // Any failure to map the class to a metaclass id, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as cause. The native count is then not
            // reached.
            argMetaclassId = ObMetaclassCache.getMetaclassId(arg);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredActualGate(_sessionId, getMetaclassId(), _hid, _lid, argMetaclassId);
    }

    private native int _cardFilteredActualGate(int sessionId, int metaclassId, long hid, long lid, int argMetaclassId);

    /**
     * Retrieves the actualGate collection.
     */
    @Override
    public ObList<IGate> getActualGate() {
        // Arrays.asList wraps the native array without copying it before ObList receives it.
        return new ObList<IGate>(Arrays.asList(_getActualGate(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /*
     * Native method used to implement the getActualGate method on the
     * actualGate's collection.
     */
    private native IGate[] _getActualGate(int sessionId, int metaclassId, long hid, long lid);

    /**
     * Retrieves the actualGate collection filtered by the type specified in the
     * parameter class.
     */
    @Override
    public <T extends IGate> ObList<T> getActualGate(Class<T> filterClass) {
        int filterClassId = 0;
        try {
            filterClassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The cast to T[] is unchecked. T erases to IGate, so nothing at runtime confirms the
        // elements are instances of filterClass; that depends on the native filter.
        return new ObList<T>((T[]) _getFilteredActualGate(_sessionId, getMetaclassId(), _hid, _lid, filterClassId));
    }

    /*
     * Native method used to implement the getFilteredActualGate method on the
     * actualGate's collection.
     */
    private native IGate[] _getFilteredActualGate(int sessionId, int metaclassId, long hid, long lid, int filterClassId);

    /**
     * Removes a link from the actualGate collection.
     */
    @Override
    public void removeActualGate(IGate element) {
        // Null is refused before the native call, leaving the collection untouched.
        if (element == null) {
            throw new NullPointerException("removeActualGate: The parameter 'element' cannot be null");
        }

        _removeActualGate(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    /*
     * Native method used to implement the removeActualGate method on the
     * actualGate's collection.
     */
    private native void _removeActualGate(int sessionId, int metaclassId, long hid, long lid, int elementClassId,
            long elementHId, long elementLId);
}
