/*
 * Exposes a state machine model element as a Java object whose attribute reads and writes are
 * forwarded to native methods. Each native call identifies this object by the inherited session id
 * and hid/lid values together with the metaclass id. The kind is stored as an enum ordinal and the
 * top region is a single reference that cannot be null. Submachine states, entry points and exit
 * points are multi-valued links, and each offers add, count, list and remove calls. Element
 * arguments are null-checked in Java and then sent as their own metaclass id, hid and lid.
 * Type-filtered calls first turn a Java class into a metaclass id through ObMetaclassCache.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * The annotation carries the same string that getMetaclassName returns.
 */
@UMLMetaclassName("StateMachine")
public class ObStateMachine extends ObBehavior implements IStateMachine {
    
    /**
     * This is the value getMetaclassId returns, so it becomes the metaClassId argument of the
     * native calls below. It is package-visible, so other classes in this package can read it
     * without an instance.
     */
    static final int _MetaclassId = 155;

    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassId()
     */
    @Override
    public int getMetaclassId() {
        return ObStateMachine._MetaclassId;
    }
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#getMetaclassName()
     */
    public String getMetaclassName() {
        return "StateMachine";
    }

    /**
     * Creates the wrapper for the given session and object ids.
     */
    ObStateMachine(int sessionId, long hid, long lid) {
        // The constructor is package-private, so only code in this package can create this wrapper
        // around an existing element's ids.
        super(sessionId, hid, lid);
    }
    
    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.ObElement#accept(com.garvato.modelio.api.utils.IMetamodelVisitor)
     */
    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's state-machine method runs, and its result is returned
        // unchanged.
        return visitor.visitStateMachine(this);
    }

    /** Serial version UID */
    private static final long serialVersionUID = 5819185767337880482L;

    /**
     * Reads the kind as an integer and indexes the enum's declaration order with it. For example,
     * 1 yields the second constant. An integer outside the bounds of values() throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public ObKindOfStateMachineEnum getKind() {
        return ObKindOfStateMachineEnum.values()[_getKind(_sessionId, getMetaclassId(), _hid, _lid)];
    }
    /**
     * Every native method in this class takes the session id, this object's metaclass id, hid and
     * lid as its first four arguments.
     */
    private native int _getKind(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * Stores value.ordinal(), which is the inverse of getKind. Reordering or inserting enum
     * constants therefore changes which integer is written and how stored integers read back. Null
     * is rejected before ordinal() would be called on it.
     */
    @Override
    public void setKind(ObKindOfStateMachineEnum value) {
        if(value == null) {
            throw new NullPointerException("setKind: The parameter 'value' cannot be null");
        }
        _setKind(_sessionId, getMetaclassId(), _hid, _lid, value.ordinal());
    }
    private native void _setKind(int sessionId, int metaClassId, long hid, long lid, int value);
    
    /**
     * Returns the object the native call produces; Java adds no check or conversion.
     */
    @Override
    public IRegion getTop() {
        return _getTop(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native IRegion _getTop(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * A null region is refused here, whereas ObStateVertex.setParent passes a null region on as
     * zero ids.
     */
    @Override
    public void setTop(IRegion element) {
        if(element == null) {
            throw new NullPointerException("setTop: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setTop(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    /**
     * maidenId receives the argument's metaclass id, and elt_hid/elt_lid receive its hid and lid.
     * The other element-taking natives use this same layout.
     */
    private native void _setTop(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    /**
     * The add and remove methods in this class all throw NullPointerException before any native
     * call, so the native side never receives a missing element.
     */
    @Override
    public void addSubmachineState(IState element) {
        if(element == null) {
            throw new NullPointerException("addSubmachineState: The 'element' parameter cannot be null.");
        }
        _addSubmachineState(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addSubmachineState(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    /**
     * Returns the count computed by the native side without fetching the list itself.
     */
    @Override
    public int cardSubmachineState() {
        return _cardSubmachineState(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardSubmachineState(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * Resolves the Java type to a metaclass id before the native call. Any exception from that
     * lookup is rethrown as IllegalArgumentException with the original as its cause, so callers
     * face one unchecked type.
     */
    @Override
    public int cardSubmachineState(Class<? extends IState> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return _cardFilteredSubmachineState(_sessionId, getMetaclassId(), _hid, _lid, composition_mid);
    }
    private native int _cardFilteredSubmachineState(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    /**
     * The native array is wrapped with Arrays.asList before the ObList is built, so an empty array
     * gives an empty list.
     */
    @Override
    public ObList<IState> getSubmachineState() {
        return new ObList<IState>(Arrays.asList(this._getSubmachineState(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IState[] _getSubmachineState(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * Uses the same lookup and exception wrapping as the filtered count. T erases to IState, so
     * the (T[]) cast performs no runtime check, and the element types rest entirely on the native
     * side.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IState> ObList<T> getSubmachineState(Class<T> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        // the native layer only returns elements of the requested metaclass
        return new ObList<T>((T[]) this._getFilteredSubmachineState(_sessionId, getMetaclassId(), _hid, _lid, composition_mid));
    }
    private native IState[] _getFilteredSubmachineState(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    /**
     * Removal identifies the state by the same metaclass id, hid and lid triple that
     * addSubmachineState sends.
     */
    @Override
    public void removeSubmachineState(IState element) {
        if(element == null) {
            throw new NullPointerException("removeSubmachineState: The parameter 'element' cannot be null");
        }
        _removeSubmachineState(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeSubmachineState(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    /**
     * Entry points follow the same add/count/list/remove pattern as submachine states, with the
     * element type narrowed to IEntryPointPseudoState.
     */
    @Override
    public void addEntryPoint(IEntryPointPseudoState element) {
        if(element == null) {
            throw new NullPointerException("addEntryPoint: The 'element' parameter cannot be null.");
        }
        _addEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addEntryPoint(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    @Override
    public int cardEntryPoint() {
        return _cardEntryPoint(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardEntryPoint(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * An exception from the class-to-metaclass lookup surfaces as IllegalArgumentException rather
     * than reaching the native call.
     */
    @Override
    public int cardEntryPoint(Class<? extends IEntryPointPseudoState> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return _cardFilteredEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, composition_mid);
    }
    private native int _cardFilteredEntryPoint(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    @Override
    public ObList<IEntryPointPseudoState> getEntryPoint() {
        return new ObList<IEntryPointPseudoState>(Arrays.asList(this._getEntryPoint(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IEntryPointPseudoState[] _getEntryPoint(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * The cast is unchecked at runtime because T erases to IEntryPointPseudoState.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IEntryPointPseudoState> ObList<T> getEntryPoint(Class<T> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return new ObList<T>((T[]) this._getFilteredEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, composition_mid));
    }
    private native IEntryPointPseudoState[] _getFilteredEntryPoint(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    @Override
    public void removeEntryPoint(IEntryPointPseudoState element) {
        if(element == null) {
            throw new NullPointerException("removeEntryPoint: The parameter 'element' cannot be null");
        }
        _removeEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeEntryPoint(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    /**
     * Exit points repeat the entry-point pattern for IExitPointPseudoState elements.
     */
    @Override
    public void addExitPoint(IExitPointPseudoState element) {
        if(element == null) {
            throw new NullPointerException("addExitPoint: The 'element' parameter cannot be null.");
        }
        _addExitPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _addExitPoint(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
    @Override
    public int cardExitPoint() {
        return _cardExitPoint(_sessionId, getMetaclassId(), _hid, _lid);
    }
    private native int _cardExitPoint(int sessionId, int metaClassId, long hid, long lid);
    
    @Override
    public int cardExitPoint(Class<? extends IExitPointPseudoState> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return _cardFilteredExitPoint(_sessionId, getMetaclassId(), _hid, _lid, composition_mid);
    }
    private native int _cardFilteredExitPoint(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    @Override
    public ObList<IExitPointPseudoState> getExitPoint() {
        return new ObList<IExitPointPseudoState>(Arrays.asList(this._getExitPoint(_sessionId, getMetaclassId(), _hid, _lid)));
    }
    private native IExitPointPseudoState[] _getExitPoint(int sessionId, int metaClassId, long hid, long lid);
    
    /**
     * The lookup failure becomes IllegalArgumentException, and the (T[]) cast is unchecked because
     * T erases to IExitPointPseudoState.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IExitPointPseudoState> ObList<T> getExitPoint(Class<T> composition) {
        int composition_mid;
        try {
            composition_mid = ObMetaclassCache.getMetaclassId(composition);
        }
        catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        
        return new ObList<T>((T[]) this._getFilteredExitPoint(_sessionId, getMetaclassId(), _hid, _lid, composition_mid));
    }
    private native IExitPointPseudoState[] _getFilteredExitPoint(int sessionId, int metaClassId, long hid, long lid, int compositionMid);
    
    /**
     * The null check runs first, so the element's getters are only called on a real object.
     */
    @Override
    public void removeExitPoint(IExitPointPseudoState element) {
        if(element == null) {
            throw new NullPointerException("removeExitPoint: The parameter 'element' cannot be null");
        }
        _removeExitPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }
    private native void _removeExitPoint(int sessionId, int metaClassId, long hid, long lid, int maidenId, long elt_hid, long elt_lid);
    
}
