package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.common.ObEventTypeEnum;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * An Event is the specification of an occurrence that can trigger the firing of
 * a statemachine. An Event is a kind of NameSpace and may contain other Events;
 * in this case, the contained Events represent contributions to their
 * containing Event.
 * 
 * @navassoc - called - Operation
 * @navassoc - composed - Behavior
 * @navassoc - model - Signal
 */
@UMLMetaclassName("Event")
public class ObEvent extends ObModelElement implements IEvent {

    /**
     * Metaclass id of Event, sent as the cid argument on every native call in this class.
     */
    static final int _MetaclassId = 219;
    /**
     * Changing this value stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 8227311858596466204L;

    @Override
    public int getMetaclassId() {
        return ObEvent._MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "Event";
    }

    // This constructor should never be called. Use ObMetaclassCache instead
    ObEvent(int p_sessionId, long p_hid, long p_lid) {
        super(p_sessionId, p_hid, p_lid);
    }

    /**
     * Accept an IMetamodelVisitor visit.
     * 
     * @param visitor is the visitor to accept.
     * @return the object returned by the visitor, null when the visitor returns
     *         nothing.
     */
    @Override
    public Object accept(final IMetamodelVisitor visitor) {
        return visitor.visitEvent(this);
    }

    /**
     * Sets or gets the calculation expression for this Event. This is a strict
     * Modelio's extension
     * 
     * @return the event's expression.
     * @see #setExpression(String)
     */
    @Override
    public String getExpression() {
        // The expression crosses the native boundary as raw bytes, not as a Java String.
        byte[] expression = this._getExpression(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoding must use the same charset that setExpression encodes with, or non-ASCII text
        // will not round-trip.
        return new String(expression, CharsetUtils.modelCharset);
    }

    private native byte[] _getExpression(int smid, int cid, long hid, long lid);

    /**
     * Sets or gets the calculation expression for this Event. This is a strict
     * Modelio's extension
     * 
     * @param value the new String to set.
     * @throws NullPointerException if value is null.
     * @throws IllegalArgumentException if this element belongs to a ReadOnly
     *         module.
     * @see #getExpression()
     */
    @Override
    public void setExpression(final String value) {
        // An empty string is accepted; only null is refused.
        if (value == null) {
            throw new NullPointerException("setExpression: The parameter 'value' cannot be null");
        }
        // Encoded with CharsetUtils.modelCharset, the same charset getExpression decodes with.
        this._setExpression(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setExpression(int sessionId, int cid, long hid, long lid, byte[] nvalue);

    /**
     * Sets or gets the kind of event represented by this Event.
     * 
     * @return the event's type.
     * @see #setKind(ObEventTypeEnum)
     */
    @Override
    public ObEventTypeEnum getKind() {
        // The native side stores the enum ordinal. A stored 2 maps to the third constant of
        // ObEventTypeEnum. Reordering or inserting constants therefore changes the kind read back
        // for existing events. A stored int outside 0..values().length-1 throws
        // ArrayIndexOutOfBoundsException here. values() returns a new array on each call.
        return ObEventTypeEnum.values()[this._getKind(_sessionId, getMetaclassId(), _hid, _lid)];
    }

    private native int _getKind(int smid, int cid, long hid, long lid);

    /**
     * Sets or gets the kind of event represented by this Event.
     * 
     * @param value the new ObEventTypeEnum to set.
     * @throws NullPointerException if value is null.
     * @see #getKind()
     */
    @Override
    public void setKind(final ObEventTypeEnum value) {
        // Null has no ordinal, so it is refused rather than mapped to a default kind.
        if (value == null) {
            throw new NullPointerException("setKind: The parameter 'value' cannot be null");
        }
        // Only the ordinal crosses to the native side, matching the index lookup in getKind.
        this._setKind(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }

    private native void _setKind(int sessionId, int cid, long hid, long lid, int kind);

    /**
     * Specifies the Operation that is is referenced by the Event. This applies
     * both to Operations of RTE and DNE types. <b>Related Metamodel:</b>
     * Operation.referredEvent.
     * 
     * @return the Operation or null.
     */
    @Override
    public IOperation getCalled() {
        // May return null when no Operation is referenced.
        return this._getCalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IOperation _getCalled(int smid, int cid, long hid, long lid);

    /**
     * Specifies the Operation that is is referenced by the Event. This applies
     * both to Operations of RTE and DNE types. <b>Related Metamodel:</b>
     * Operation.referredEvent.
     * 
     * @param element the Operation or null to unreference the Operation.
     * @throws IllegalArgumentException If the element belongs to a readonly
     *         module.
     */
    @Override
    public void setCalled(final IOperation element) {
        // This reference is optional, so null is accepted. It is sent as zeros in the metaclass
        // id, hid and lid arguments, which the Javadoc documents as unreferencing the Operation.
        if (element == null) {
            this._setCalled(_sessionId, this.getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // The Operation is passed by its metaclass id and hid/lid pair.
            this._setCalled(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setCalled(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * This behavior is invoked when the event itself is triggered
     * 
     * @return the Behavior or null.
     */
    @Override
    public IBehavior getComposed() {
        return this._getComposed(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IBehavior _getComposed(int smid, int cid, long hid, long lid);

    /**
     * This behavior is invoked when the event itself is triggered
     * 
     * @param element is the new value of composed
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void setComposed(final IBehavior element) {
        // Unlike setCalled and setModel, null is refused here because the association is [1..1].
        if (element == null) {
            throw new NullPointerException("setComposed: Due to the [1..1] association multiplicity,"
                    + " the 'element' parameter cannot be null.");

        }
        // The Behavior is passed by its metaclass id and hid/lid pair.
        this._setComposed(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _setComposed(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Sets or gets the signal referred by this Event. <b>Related Metamodel:</b>
     * Signal.eventModel.
     * 
     * @return the Signal or null.
     */
    @Override
    public ISignal getModel() {
        return this._getModel(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native ISignal _getModel(int smid, int cid, long hid, long lid);

    /**
     * Sets or gets the signal referred by this Event. <b>Related Metamodel:</b>
     * Signal.eventModel.
     * 
     * @param element the Signal or null to unreferred to the Signal.
     * @throws IllegalArgumentException If the element belongs to a readonly
     *         module.
     */
    @Override
    public void setModel(final ISignal element) {
        // Same convention as setCalled: a null Signal is sent as zeros in all three identity
        // arguments to remove the reference.
        if (element == null) {
            this._setModel(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            this._setModel(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                    .getLid());
        }
    }

    private native void _setModel(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Add the element to the set of elements owned by this Event
     * Specifies: <br/>
     * The state on which the transition outgoing the event is defined. One of
     * the states of the container state machine.
     * 
     * @param element the IState to add.
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void addOrigin(IState element) {
        // Null is refused before element.getMetaclassId() would be reached.
        if (element == null) {
            throw new NullPointerException("addOrigin: The 'element' parameter cannot be null.");
        }
        this._addOrigin(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _addOrigin(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Get count of origins.
     * 
     * @return the size if origins as an int.
     */
    @Override
    public int cardOrigin() {
        return this._cardOrigin(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOrigin(int sessionId, int cid, long hid, long lid);

    /**
     * Get count of owned elements.
     * 
     * @return the size of the list as an int.
     */
    @Override
    public int cardOrigin(Class<? extends IState> filterClass) {
        int filterMetaclassId;
        try {
            // An unresolvable filter class becomes IllegalArgumentException, with the lookup error
            // kept as cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Counts only origin states of the filter's metaclass.
        return this._cardFilteredOrigin(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredOrigin(int sessionId, int cid, long hid, long lid, int filterMetaclassId);

    /**
     * Access on the origins.
     * 
     * @return a newly created {@link ObList} of {@link IState}.
     */
    @Override
    public ObList<IState> getOrigin() {
        // Each call queries the native side for the current origins and wraps them in a fresh
        // ObList.
        return new ObList<IState>(Arrays.asList(this._getOrigin(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IState[] _getOrigin(int sessionId, int cid, long hid, long lid);

    /**
     * Filtered Access on the origins.
     * 
     * @param filterClass is the wished class type of returned elements.
     * @return a newly created {@link ObList} of filterClass
     */
    @Override
    public <T extends IState> ObList<T> getOrigin(Class<T> filterClass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // Filtering by metaclass happens on the native side, and the array is cast to T[] with no
        // Java-side check.
        return new ObList<T>((T[]) this._getFilteredOrigin(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId));
    }

    private native IState[] _getFilteredOrigin(int sessionId, int cid, long hid, long lid, int filterMetaclassId);

    /**
     * Remove the element from this Event.
     * 
     * @param element the IState to remove.
     * @throws NullPointerException if the element parameter is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void removeOrigin(IState element) {

        // Null is refused before any identifier of the state is read.
        if (element == null) {
            throw new NullPointerException("removeOrigin: The parameter 'element' cannot be null");
        }

        this._removeOrigin(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeOrigin(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Add the element to the set of elements owned by this Event
     * Specifies: <br/>
     * A transition that may be triggered by the event.
     * 
     * @param element the ITransition to add.
     * @throws NullPointerException if element is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void addTriggered(ITransition element) {
        // Null is refused before element.getMetaclassId() would be reached.
        if (element == null) {
            throw new NullPointerException("addTriggered: The 'element' parameter cannot be null.");
        }
        this._addTriggered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element
                .getLid());
    }

    private native void _addTriggered(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);

    /**
     * Get count of triggereds.
     * 
     * @return the size if triggereds as an int.
     */
    @Override
    public int cardTriggered() {
        return this._cardTriggered(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardTriggered(int sessionId, int cid, long hid, long lid);

    /**
     * Get count of owned elements.
     * 
     * @return the size of the list as an int.
     */
    @Override
    public int cardTriggered(Class<? extends ITransition> filterClass) {
        int filterMetaclassId;
        try {
            // Any exception from the metaclass lookup is rethrown as IllegalArgumentException,
            // with the original kept as cause.
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Counts only triggered transitions of the filter's metaclass.
        return this._cardFilteredTriggered(_sessionId, getMetaclassId(), _hid, _lid, filterMetaclassId);
    }

    private native int _cardFilteredTriggered(int sessionId, int cid, long hid, long lid, int filterMetaclassId);

    /**
     * Access on the triggereds.
     * 
     * @return a newly created {@link ObList} of {@link ITransition}.
     */
    @Override
    public ObList<ITransition> getTriggered() {
        // Each call queries the native side for the current transitions and wraps them in a fresh
        // ObList.
        return new ObList<ITransition>(Arrays.asList(this._getTriggered(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native ITransition[] _getTriggered(int sessionId, int cid, long hid, long lid);

    /**
     * Filtered Access on the triggereds.
     * 
     * @param filterClass is the wished class type of returned elements.
     * @return a newly created {@link ObList} of filterClass
     */
    @Override
    public <T extends ITransition> ObList<T> getTriggered(Class<T> filterClass) {
        int filterMetaclassId;
        try {
            filterMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }

        // The native side applies the filter, and the array is cast to T[] with no Java-side
        // check.
        return new ObList<T>((T[]) this._getFilteredTriggered(_sessionId, getMetaclassId(), _hid, _lid,
                filterMetaclassId));
    }

    private native ITransition[] _getFilteredTriggered(int sessionId, int cid, long hid, long lid, int filterMetaclassId);

    /**
     * Remove the element from this Event.
     * 
     * @param element the ITransition to remove.
     * @throws NullPointerException if the element parameter is null.
     * @throws IllegalArgumentException if the element belongs to a readonly
     *         module.
     */
    @Override
    public void removeTriggered(ITransition element) {

        // Null is refused before any identifier of the transition is read.
        if (element == null) {
            throw new NullPointerException("removeTriggered: The parameter 'element' cannot be null");
        }

        this._removeTriggered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeTriggered(int sessionId, int cid, long hid, long lid, int mid, long mhid, long mlid);
}
