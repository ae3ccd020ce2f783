/*
 * Presents one state of a state-machine model whose data lives in native code as a Java object.
 * The class declares no instance fields; its identity is the session id and hid/lid pair given to
 * the superclass. Every read or change goes through a private native method that receives that
 * identity together with getMetaclassId(). Ten multi-valued associations share one pattern of add,
 * remove, count, count-by-metaclass, list and list-by-metaclass, and SubMachine is the
 * single-valued one, read and set directly. Class filters become metaclass ids through
 * ObMetaclassCache before the native call, and null arguments are rejected or mapped to zeros on
 * the Java side.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnDataState;
import com.garvato.modelio.api.model.bpmn.IBpmnItemAwareElement;
import com.garvato.modelio.api.model.bpmn.IBpmnMessage;
import com.garvato.modelio.api.model.uml.behavior.activity.IObjectNode;
import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IEntryPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IInternalTransition;
import com.garvato.modelio.api.model.uml.behavior.state.IRegion;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
 * State class.
 */
@UMLMetaclassName("State")
public class ObState extends ObStateVertex implements IState {
    /**
     * Id returned by getMetaclassId. The native calls get it through that method rather than by
     * reading this constant, so a subclass that overrides getMetaclassId sends its own id instead.
     */
    static final int _MetaclassId = 168;

    /**
     * Returns 168 for every ObState instance. Each native call in this class passes the result as
     * its classId argument, next to the hid/lid pair.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * Returns the same name that the class-level UMLMetaclassName annotation carries.
     */
    @Override
    public String getMetaclassName() {
        return "State";
    }

    /**
     * Fixed Java serialization version. Changing it makes streams written with the old value fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -582168769205491330L;

    /**
     * Package-private, so only code in this package can create instances. The session id and
     * hid/lid pair go to the superclass, and the methods below read them back as _sessionId, _hid
     * and _lid.
     */
    ObState(int sessionHid, long hid, long lid) {
        super(sessionHid, hid, lid);
    }

    /**
     * Double dispatch for visitors: calls the State-specific visitState overload and returns
     * whatever the visitor returns.
     */
    @Override
    public Object accept(IMetamodelVisitor v) {
        return v.visitState(this);
    }

    /**
     * Links a connection point reference to this state by sending both elements' triples
     * (metaclass id, hid, lid) to native code. A null argument throws NullPointerException before
     * any native call, so nothing is sent.
     */
    @Override
    public void addConnection(IConnectionPointReference element) {
        if (element == null) {
            throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
        }

        _addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * The first four arguments identify this state and the last three identify the element being
     * linked. The add and remove natives for every association follow this layout.
     */
    private native void _addConnection(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Counts the whole Connection association in native code without building a Java list.
     */
    @Override
    public int cardConnection() {
        return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardConnection(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts only elements matching elementClass. For example, passing the
     * IConnectionPointReference class resolves it to a metaclass id first. Any exception from that
     * lookup, checked or unchecked, is rethrown as IllegalArgumentException with the original as
     * its cause.
     */
    @Override
    public int cardConnection(Class<? extends IConnectionPointReference> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredConnection(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Fetches the association as an array from native code and wraps it with Arrays.asList before
     * building the ObList. Every unfiltered getter here takes this route.
     */
    @Override
    public ObList<IConnectionPointReference> getConnection() {
        return new ObList<>(Arrays.asList(_getConnection(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IConnectionPointReference[] _getConnection(int sessionHid, int classId, long hid, long lid);

    /**
     * Same lookup and exception wrapping as cardConnection(Class), followed by a filtered native
     * fetch. The array goes straight to ObList without Arrays.asList. The result is typed
     * ObList<T> on the basis of that native filter, since the array is declared as
     * IConnectionPointReference[].
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IConnectionPointReference[] _getFilteredConnection(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Unlinks the element identified by its triple. As in addConnection, null throws
     * NullPointerException in Java before the native call.
     */
    @Override
    public void removeConnection(IConnectionPointReference element) {
        if (element == null) {
            throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
        }

        _removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeConnection(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Adds an event to the Deffered association. The name must keep IState's spelling because the
     * method overrides it. A null event throws NullPointerException before anything is sent to
     * native code.
     */
    @Override
    public void addDeffered(IEvent element) {
        if (element == null) {
            throw new NullPointerException("addDeffered: The 'element' parameter cannot be null.");
        }

        _addDeffered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addDeffered(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Total size of the Deffered association, as counted by native code.
     */
    @Override
    public int cardDeffered() {
        return _cardDeffered(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardDeffered(int sessionHid, int classId, long hid, long lid);

    /**
     * Filtered count. The elementClass argument must be one ObMetaclassCache can resolve; any
     * failure there reaches the caller as IllegalArgumentException, not as the lookup's own
     * exception.
     */
    @Override
    public int cardDeffered(Class<? extends IEvent> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredDeffered(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredDeffered(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Native array of all deferred events, wrapped with Arrays.asList before being handed to
     * ObList.
     */
    @Override
    public ObList<IEvent> getDeffered() {
        return new ObList<>(Arrays.asList(_getDeffered(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IEvent[] _getDeffered(int sessionHid, int classId, long hid, long lid);

    /**
     * Resolves elementClass to a metaclass id, then lets native code return only matching events.
     * The generic T depends on that native filtering.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IEvent> ObList<T> getDeffered(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredDeffered(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IEvent[] _getFilteredDeffered(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Removes the event by its metaclass id, hid and lid. Null is rejected with
     * NullPointerException before the native call.
     */
    @Override
    public void removeDeffered(IEvent element) {
        if (element == null) {
            throw new NullPointerException("removeDeffered: The parameter 'element' cannot be null");
        }

        _removeDeffered(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeDeffered(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Adds an internal transition to this state. A null element fails fast with
     * NullPointerException, so native code never receives an empty target.
     */
    @Override
    public void addInternal(IInternalTransition element) {
        if (element == null) {
            throw new NullPointerException("addInternal: The 'element' parameter cannot be null.");
        }

        _addInternal(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInternal(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Unfiltered count of internal transitions, computed natively.
     */
    @Override
    public int cardInternal() {
        return _cardInternal(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardInternal(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts internal transitions of one metaclass. Every filtered method here first resolves the
     * class through ObMetaclassCache and wraps any lookup exception as IllegalArgumentException.
     */
    @Override
    public int cardInternal(Class<? extends IInternalTransition> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInternal(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredInternal(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Returns every internal transition, rebuilt as a new ObList from the native array on each
     * call.
     */
    @Override
    public ObList<IInternalTransition> getInternal() {
        return new ObList<>(Arrays.asList(_getInternal(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IInternalTransition[] _getInternal(int sessionHid, int classId, long hid, long lid);

    /**
     * Filtered listing of internal transitions. The metaclass id from the cache is the fifth
     * native argument, filterClassId.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IInternalTransition> ObList<T> getInternal(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredInternal(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IInternalTransition[] _getFilteredInternal(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Detaches an internal transition, throwing NullPointerException on null before any native
     * work.
     */
    @Override
    public void removeInternal(IInternalTransition element) {
        if (element == null) {
            throw new NullPointerException("removeInternal: The parameter 'element' cannot be null");
        }

        _removeInternal(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInternal(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Links a region to this state under OwnedRegion. The region's own triple is sent as the
     * target, and null throws NullPointerException first.
     */
    @Override
    public void addOwnedRegion(IRegion element) {
        if (element == null) {
            throw new NullPointerException("addOwnedRegion: The 'element' parameter cannot be null.");
        }

        _addOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addOwnedRegion(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of all owned regions.
     */
    @Override
    public int cardOwnedRegion() {
        return _cardOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardOwnedRegion(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts owned regions whose metaclass matches elementClass, after the same cache lookup and
     * IllegalArgumentException wrapping as the other filtered methods.
     */
    @Override
    public int cardOwnedRegion(Class<? extends IRegion> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredOwnedRegion(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Builds an ObList from the native array of owned regions via Arrays.asList.
     */
    @Override
    public ObList<IRegion> getOwnedRegion() {
        return new ObList<>(Arrays.asList(_getOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IRegion[] _getOwnedRegion(int sessionHid, int classId, long hid, long lid);

    /**
     * Lists only regions of the requested metaclass. A class the cache cannot resolve ends in
     * IllegalArgumentException, and no native call is made.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IRegion> ObList<T> getOwnedRegion(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IRegion[] _getFilteredOwnedRegion(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Unlinks a region by its triple. Null is refused with NullPointerException before the native
     * call.
     */
    @Override
    public void removeOwnedRegion(IRegion element) {
        if (element == null) {
            throw new NullPointerException("removeOwnedRegion: The parameter 'element' cannot be null");
        }

        _removeOwnedRegion(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeOwnedRegion(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Single-valued read: the native method returns the state machine directly, without any array
     * or list wrapping.
     */
    @Override
    public IStateMachine getSubMachine() {
        return _getSubMachine(_sessionId, getMetaclassId(), _hid, _lid);

    }

    private native IStateMachine _getSubMachine(int sessionHid, int classId, long hid, long lid);

    /**
     * Unlike the add and remove methods, a null argument is accepted here: it is passed to native
     * code as target class id 0 with hid 0L and lid 0L. A non-null machine passes its own triple.
     */
    @Override
    public void setSubMachine(IStateMachine element) {
        if (element == null) {
            _setSubMachine(_sessionId, getMetaclassId(), _hid, _lid, 0, 0L, 0L);
        } else {
            _setSubMachine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }

    }

    /**
     * Shares the seven-argument layout of the add and remove natives: this state's identity first,
     * then the target's class id, hid and lid.
     */
    private native void _setSubMachine(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Links an object node under RequiredStateOf. A null node throws NullPointerException before
     * the native call.
     */
    @Override
    public void addRequiredStateOf(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("addRequiredStateOf: The 'element' parameter cannot be null.");
        }

        _addRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequiredStateOf(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of object nodes in RequiredStateOf.
     */
    @Override
    public int cardRequiredStateOf() {
        return _cardRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequiredStateOf(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts RequiredStateOf nodes of one metaclass. The class-to-id lookup happens first, and its
     * failures surface as IllegalArgumentException.
     */
    @Override
    public int cardRequiredStateOf(Class<? extends IObjectNode> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredRequiredStateOf(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Returns all object nodes in RequiredStateOf, as a list built from the native array via
     * Arrays.asList.
     */
    @Override
    public ObList<IObjectNode> getRequiredStateOf() {
        return new ObList<>(Arrays.asList(_getRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IObjectNode[] _getRequiredStateOf(int sessionHid, int classId, long hid, long lid);

    /**
     * Metaclass-filtered listing of RequiredStateOf nodes. Filtering happens in native code using
     * the id from ObMetaclassCache.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IObjectNode> ObList<T> getRequiredStateOf(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IObjectNode[] _getFilteredRequiredStateOf(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Removes an object node from RequiredStateOf. Null throws NullPointerException before
     * reaching native code.
     */
    @Override
    public void removeRequiredStateOf(IObjectNode element) {
        if (element == null) {
            throw new NullPointerException("removeRequiredStateOf: The parameter 'element' cannot be null");
        }

        _removeRequiredStateOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRequiredStateOf(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Adds an entry point pseudo-state to this state. Null is rejected in Java, so the native add
     * always receives a real triple.
     */
    @Override
    public void addEntryPoint(IEntryPointPseudoState element) {
        if (element == null) {
            throw new NullPointerException("addEntryPoint: The 'element' parameter cannot be null.");
        }

        _addEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addEntryPoint(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of entry points.
     */
    @Override
    public int cardEntryPoint() {
        return _cardEntryPoint(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardEntryPoint(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts entry points of the given metaclass, after resolving the class. Any lookup exception
     * is wrapped as IllegalArgumentException.
     */
    @Override
    public int cardEntryPoint(Class<? extends IEntryPointPseudoState> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredEntryPoint(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Lists all entry points, wrapping the native array with Arrays.asList.
     */
    @Override
    public ObList<IEntryPointPseudoState> getEntryPoint() {
        return new ObList<>(Arrays.asList(_getEntryPoint(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IEntryPointPseudoState[] _getEntryPoint(int sessionHid, int classId, long hid, long lid);

    /**
     * Lists entry points of one metaclass. The array from the filtered native call goes straight
     * to ObList.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IEntryPointPseudoState> ObList<T> getEntryPoint(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IEntryPointPseudoState[] _getFilteredEntryPoint(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Unlinks an entry point by its triple. Null fails with NullPointerException first.
     */
    @Override
    public void removeEntryPoint(IEntryPointPseudoState element) {
        if (element == null) {
            throw new NullPointerException("removeEntryPoint: The parameter 'element' cannot be null");
        }

        _removeEntryPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeEntryPoint(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Adds an exit point pseudo-state. It has the same null check and native argument layout as
     * addEntryPoint.
     */
    @Override
    public void addExitPoint(IExitPointPseudoState element) {
        if (element == null) {
            throw new NullPointerException("addExitPoint: The 'element' parameter cannot be null.");
        }

        _addExitPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addExitPoint(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of exit points.
     */
    @Override
    public int cardExitPoint() {
        return _cardExitPoint(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardExitPoint(int sessionHid, int classId, long hid, long lid);

    /**
     * Filtered exit-point count. A class the cache cannot resolve becomes
     * IllegalArgumentException, so no native count is attempted.
     */
    @Override
    public int cardExitPoint(Class<? extends IExitPointPseudoState> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredExitPoint(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredExitPoint(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Returns every exit point in a new ObList built from the native array.
     */
    @Override
    public ObList<IExitPointPseudoState> getExitPoint() {
        return new ObList<>(Arrays.asList(_getExitPoint(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IExitPointPseudoState[] _getExitPoint(int sessionHid, int classId, long hid, long lid);

    /**
     * Exit points restricted to elementClass's metaclass, as filtered by native code.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IExitPointPseudoState> ObList<T> getExitPoint(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredExitPoint(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IExitPointPseudoState[] _getFilteredExitPoint(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Removes an exit point. Null is refused with NullPointerException before the native call.
     */
    @Override
    public void removeExitPoint(IExitPointPseudoState element) {
        if (element == null) {
            throw new NullPointerException("removeExitPoint: The parameter 'element' cannot be null");
        }

        _removeExitPoint(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeExitPoint(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Links a BPMN data state under BpmnDataStateRefs. A null element throws NullPointerException
     * before any native call.
     */
    @Override
    public void addBpmnDataStateRefs(IBpmnDataState element) {
        if (element == null) {
            throw new NullPointerException("addBpmnDataStateRefs: The 'element' parameter cannot be null.");
        }

        _addBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of BpmnDataStateRefs.
     */
    @Override
    public int cardBpmnDataStateRefs() {
        return _cardBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts BpmnDataStateRefs of one metaclass, with the usual cache lookup and
     * IllegalArgumentException wrapping.
     */
    @Override
    public int cardBpmnDataStateRefs(Class<? extends IBpmnDataState> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * All BpmnDataStateRefs, wrapped from the native array via Arrays.asList.
     */
    @Override
    public ObList<IBpmnDataState> getBpmnDataStateRefs() {
        return new ObList<>(Arrays.asList(_getBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnDataState[] _getBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid);

    /**
     * Filtered BpmnDataStateRefs. Native code receives the looked-up metaclass id as
     * filterClassId.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IBpmnDataState> ObList<T> getBpmnDataStateRefs(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IBpmnDataState[] _getFilteredBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Unlinks a BPMN data state by its triple, rejecting null before the native call.
     */
    @Override
    public void removeBpmnDataStateRefs(IBpmnDataState element) {
        if (element == null) {
            throw new NullPointerException("removeBpmnDataStateRefs: The parameter 'element' cannot be null");
        }

        _removeBpmnDataStateRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeBpmnDataStateRefs(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Links a BPMN item-aware element under RequiredStateOfBpmnItem. Null throws
     * NullPointerException before native code is reached.
     */
    @Override
    public void addRequiredStateOfBpmnItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("addRequiredStateOfBpmnItem: The 'element' parameter cannot be null.");
        }

        _addRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of RequiredStateOfBpmnItem.
     */
    @Override
    public int cardRequiredStateOfBpmnItem() {
        return _cardRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts RequiredStateOfBpmnItem entries of one metaclass. Lookup failures become
     * IllegalArgumentException with the cause kept.
     */
    @Override
    public int cardRequiredStateOfBpmnItem(Class<? extends IBpmnItemAwareElement> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Lists RequiredStateOfBpmnItem, wrapping the native array with Arrays.asList.
     */
    @Override
    public ObList<IBpmnItemAwareElement> getRequiredStateOfBpmnItem() {
        return new ObList<>(Arrays.asList(_getRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnItemAwareElement[] _getRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid);

    /**
     * Filtered RequiredStateOfBpmnItem listing. The element type T depends on native filtering by
     * the resolved metaclass id.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IBpmnItemAwareElement> ObList<T> getRequiredStateOfBpmnItem(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IBpmnItemAwareElement[] _getFilteredRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Removes an item-aware element from RequiredStateOfBpmnItem. Null throws NullPointerException
     * before the native call.
     */
    @Override
    public void removeRequiredStateOfBpmnItem(IBpmnItemAwareElement element) {
        if (element == null) {
            throw new NullPointerException("removeRequiredStateOfBpmnItem: The parameter 'element' cannot be null");
        }

        _removeRequiredStateOfBpmnItem(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeRequiredStateOfBpmnItem(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Links a BPMN message under RequiredStateOfBpmnMessage. A null message is rejected before the
     * native add.
     */
    @Override
    public void addRequiredStateOfBpmnMessage(IBpmnMessage element) {
        if (element == null) {
            throw new NullPointerException("addRequiredStateOfBpmnMessage: The 'element' parameter cannot be null.");
        }

        _addRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

    /**
     * Native count of RequiredStateOfBpmnMessage.
     */
    @Override
    public int cardRequiredStateOfBpmnMessage() {
        return _cardRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid);

    /**
     * Counts messages of one metaclass in RequiredStateOfBpmnMessage, after the cache lookup and
     * IllegalArgumentException wrapping.
     */
    @Override
    public int cardRequiredStateOfBpmnMessage(Class<? extends IBpmnMessage> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid, metaclassId);
    }

    private native int _cardFilteredRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Lists every message in RequiredStateOfBpmnMessage, built from the native array via
     * Arrays.asList.
     */
    @Override
    public ObList<IBpmnMessage> getRequiredStateOfBpmnMessage() {
        return new ObList<>(Arrays.asList(_getRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid)));

    }

    private native IBpmnMessage[] _getRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid);

    /**
     * Messages filtered by elementClass's metaclass id, which is resolved before the native call.
     */
    @SuppressWarnings("javadoc")
    @Override
    public <T extends IBpmnMessage> ObList<T> getRequiredStateOfBpmnMessage(Class<T> elementClass) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(elementClass);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList<>(_getFilteredRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    private native IBpmnMessage[] _getFilteredRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid, int filterClassId);

    /**
     * Unlinks a message from RequiredStateOfBpmnMessage. Null throws NullPointerException before
     * reaching native code.
     */
    @Override
    public void removeRequiredStateOfBpmnMessage(IBpmnMessage element) {
        if (element == null) {
            throw new NullPointerException("removeRequiredStateOfBpmnMessage: The parameter 'element' cannot be null");
        }

        _removeRequiredStateOfBpmnMessage(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Last native entry point of the class. Like the other removes, it takes this state's identity
     * followed by the target's metaclass id, hid and lid.
     */
    private native void _removeRequiredStateOfBpmnMessage(int sessionHid, int classId, long hid, long lid, int targetClassId, long targetHid, long targetLid);

}
