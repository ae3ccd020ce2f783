/*
 * Wraps one InteractionUse model element, identified by the inherited session id, hid and lid, and
 * forwards each read and write to a native method that takes that triple plus the metaclass id
 * from getMetaclassId. Element arguments such as gates, interactions and fragments are flattened
 * the same way into their own metaclass id, hid and lid. The filtered gate queries first map a
 * Java interface to a metaclass id through ObMetaclassCache, then call into the native layer.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.interaction.IGate;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteraction;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionFragment;
import com.garvato.modelio.api.model.uml.behavior.interaction.IInteractionUse;
import com.garvato.modelio.api.model.uml.behavior.interaction.ObRelativeTimeEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.api.utils.exceptions.InvalidInteractionManipulationException;

import java.util.Arrays;

@UMLMetaclassName("InteractionUse")
public class ObInteractionUse extends ObInteractionFragment implements IInteractionUse {
    /**
     * Returned by getMetaclassId, so it is sent as the mid argument of every native call in this
     * class, because each of them reads it through this.getMetaclassId().
     */
    @SuppressWarnings("unused")
    final static int _MetaclassId = 194;
    private static final long serialVersionUID = 6139879325680927858L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    // ##################################################################################
    // # Kernel Element (InteractionUse)

    @Override
    public String getMetaclassName() {
        return "InteractionUse";
    }

    /**
     * Returns the same Gate object it received. The relative value travels as its ordinal, so
     * reordering the constants of ObRelativeTimeEnum changes what the native side receives; the
     * first constant, for example, is sent as 0. A null Gate or a null relative throws
     * NullPointerException while the arguments are built, before _insertGate runs.
     */
    public IGate insert(IGate Gate, IInteractionFragment before_InteractionFragment, ObRelativeTimeEnum relative) throws InvalidInteractionManipulationException {
        // Without a fragment, the gate is inserted with an empty (0) reference
        long fragHid = 0;
        long fragLid = 0;
        int fragMid = 0;
        if (before_InteractionFragment != null) {
            fragHid = before_InteractionFragment.getHid();
            fragLid = before_InteractionFragment.getLid();
            fragMid = before_InteractionFragment.getMetaclassId();
        }

        // Arguments go as owner, gate, fragment, then position, and each element is written as
        // metaclass id, hid, lid even though the fragment locals are declared in the order hid,
        // lid, mid.
        _insertGate(_sessionId, this.getMetaclassId(), _hid, _lid, Gate.getMetaclassId(), Gate.getHid(), Gate.getLid(), fragMid, fragHid, fragLid, relative.ordinal());
        return Gate;
    }

    private native void _insertGate(int sessionId, int elemMid, long elemHid, long elemLid, int gMid, long gHid, long gLid, int fragMid, long fragHid, long fragLid, int POSITION)
            throws InvalidInteractionManipulationException;


    ObInteractionUse(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Double dispatch: selects the visitor's InteractionUse method and returns its result
     * unchanged.
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        return visitor.visitInteractionUse(this);
    }

    // ##################################################################################
    // # Synchronous Get/Set
    public int getEndLineNumber() {
        return _getEndLineNumber(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _getEndLineNumber(int sessionId, int mid, long hid, long lid);

    /**
     * The Java side does no range check, so any int, including zero or a negative value, reaches
     * the native layer as given.
     */
    public void setEndLineNumber(int endLineNumber) {
        _setEndLineNumber(_sessionId, this.getMetaclassId(), _hid, _lid, endLineNumber);
    }

    private native void _setEndLineNumber(int sessionId, int mid, long hid, long lid, int endLineNumber);
    
	// Association refersTo
    public IInteraction getRefersTo() {
        return _getRefersTo(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native IInteraction _getRefersTo(int sessionId, int mid, long hid, long lid);

    public void setRefersTo(IInteraction element) {
        // The association is mandatory, so a null element fails here and is never sent as an
        // all-zero reference.
        if (element == null) {
            throw new NullPointerException("setRefersTo: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setRefersTo(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setRefersTo(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

	// Association actualGate
    public void addActualGate(IGate element) {
        if (element == null) {
            throw new NullPointerException("addActualGate: The 'element' parameter cannot be null.");
        }
        _addActualGate(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addActualGate(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

    public int cardActualGate() {
        return _cardActualGate(_sessionId, this.getMetaclassId(), _hid, _lid);
    }

    private native int _cardActualGate(int sessionId, int mid, long hid, long lid);

    /**
     * Any exception from the metaclass lookup, checked or not, is rethrown as
     * IllegalArgumentException, so the initial zero in mid never reaches the native call.
     */
    public int cardActualGate(Class<? extends IGate> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredActualGate(_sessionId, this.getMetaclassId(), _hid, _lid, mid);
    }

    private native int _cardFilteredActualGate(int sessionId, int mid, long hid, long lid, int fmid);

    public ObList<IGate> getActualGate() {
        // The native array is wrapped by Arrays.asList before ObList receives it, whereas the
        // filtered overload hands its array to ObList directly.
        return new ObList<IGate>(Arrays.asList(_getActualGate(_sessionId, this.getMetaclassId(), _hid, _lid)));
    }

    private native IGate[] _getActualGate(int sessionId, int mid, long hid, long lid);

    @SuppressWarnings("unchecked")
    public <T extends IGate> ObList<T> getActualGate(Class<T> filterClass) {
        int mid = 0;
        try {
            mid = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Built as ObList<IElement> and cast through ObList<?> because Java rejects a direct cast
        // between differently parameterised types; the cast is unchecked, so nothing here verifies
        // each element against T.
        return (ObList<T>) (ObList<?>) new ObList<IElement>(_getFilteredActualGate(_sessionId, this.getMetaclassId(), _hid, _lid, mid));
    }

    private native IGate[] _getFilteredActualGate(int sessionId, int mid, long hid, long lid, int filterMId);

    public void removeActualGate(IGate element) {
        if (element == null) {
            throw new NullPointerException("removeActualGate: The parameter 'element' cannot be null");
        }
        _removeActualGate(_sessionId, this.getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeActualGate(int sessionId, int mid, long hid, long lid, int emid, long ehid, long elid);

}
