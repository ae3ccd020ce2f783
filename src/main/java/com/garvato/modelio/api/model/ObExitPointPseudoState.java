/*
 * Exposes an ExitPointPseudoState model element, forwarding each read and write to a private
 * native method keyed by session id, this class's metaclass id, hid and lid. It covers a
 * multi-valued connection relation and two optional single references, exitOf to a state and
 * exitOfMachine to a state machine. The connection relation has add and remove. It also has counts
 * and lists, each in an unfiltered form and a form filtered by an interface class. For the
 * filtered forms, ObMetaclassCache first turns the class into a metaclass id. Elements always
 * cross to native code as a metaclass id, hid and lid.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.uml.behavior.state.IConnectionPointReference;
import com.garvato.modelio.api.model.uml.behavior.state.IExitPointPseudoState;
import com.garvato.modelio.api.model.uml.behavior.state.IState;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

@UMLMetaclassName("ExitPointPseudoState")
public class ObExitPointPseudoState extends ObAbstractPseudoState implements IExitPointPseudoState {
    /**
     * getMetaclassId returns this value, and every native call below receives it as myMetaclass.
     */
    static final int _MetaclassId = 159;
    private static final long serialVersionUID = 1259889495033518879L;

    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    @Override
    public String getMetaclassName() {
        return "ExitPointPseudoState";
    }

    /**
     * Package-private, like the other wrappers here; the accessors below send the inherited
     * _sessionId, _hid and _lid to native code.
     */
    ObExitPointPseudoState(int session, long hid, long lid) {
        super(session, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: returns whatever the visitor's visitExitPointPseudoState returns.
        return visitor.visitExitPointPseudoState(this);
    }

    @Override
    public void addConnection(IConnectionPointReference element) {
        // The null check comes first, so a null element never reaches _addConnection.
        if (element == null) {
            throw new NullPointerException("addConnection: The 'element' parameter cannot be null.");
        }
        _addConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _addConnection(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

    /**
     * Counts every connection; the Class overload counts only those of one metaclass.
     */
    @Override
    public int cardConnection() {
        // The count comes from a single native call, without building the list.
        return _cardConnection(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardConnection(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public int cardConnection(Class<? extends IConnectionPointReference> clazz) {
        int elementMetaclass;
        try {
            // Any failure to map clazz to a metaclass id surfaces as IllegalArgumentException,
            // with the original as cause.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Example: if the connections held two elements and only one had the metaclass id resolved
        // above, this overload would return 1 while cardConnection() returns 2.
        return _cardFilteredConnection(_sessionId, getMetaclassId(), _hid, _lid, elementMetaclass);
    }

    private native int _cardFilteredConnection(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass);

    @SuppressWarnings("unchecked")
    @Override
    public ObList<IConnectionPointReference> getConnection() {
        // A new ObList is built on each call from the array that this call's native method
        // returns.
        ObList<IConnectionPointReference> returnedList;
        // The native array is wrapped with Arrays.asList, so an empty relation must come back as
        // an empty array; a null one makes asList throw.
        returnedList = new ObList(Arrays.asList(_getConnection(_sessionId,
                getMetaclassId(), _hid, _lid)));
        return returnedList;
    }

    private native IConnectionPointReference[] _getConnection(int session, int myMetaclass, long myHid,
            long myLid);

    @SuppressWarnings("unchecked")
    @Override
    public <T extends IConnectionPointReference> ObList<T> getConnection(Class<T> clazz) {
        // The raw ObList construction below is why the method needs
        // @SuppressWarnings("unchecked").
        ObList<T> returnedList;
        int elementMetaclass;
        try {
            // If the lookup fails, the method throws before _getFilteredConnection is called.
            elementMetaclass = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Unlike getConnection(), the array goes straight to ObList; the unchecked ObList<T>
        // relies on the native filter returning only elements of clazz's metaclass.
        returnedList = new ObList((IElement[]) _getFilteredConnection(_sessionId, getMetaclassId(), _hid,
                _lid, elementMetaclass));
        return returnedList;
    }

    private native IConnectionPointReference[] _getFilteredConnection(int session, int myMetaclass, long myHid,
            long myLid, int elementMetaclass);

    @Override
    public void removeConnection(IConnectionPointReference element) {
        // Null is rejected before the native call, as in addConnection.
        if (element == null) {
            throw new NullPointerException("removeConnection: The parameter 'element' cannot be null");
        }
        // The element is identified only by its metaclass id, hid and lid, the same triple
        // addConnection sends.
        _removeConnection(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                element.getLid());
    }

    private native void _removeConnection(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

    // --- Pointed element ---
    @Override
    public IState getExitOf() {
        // Single-valued reference read in one native call; Java does no check on the result.
        return _getExitOf(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IState _getExitOf(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public void setExitOf(IState element) {
        // Unlike the [1..1] setters, null is accepted here and sent as zero for metaclass, hid and
        // lid.
        if (element == null) {
            _setExitOf(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // Otherwise the state's own metaclass id, hid and lid name the new target.
            _setExitOf(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setExitOf(int session, int myMetaclass, long myHid, long myLid, int elementMetaclass,
            long elementHid, long elementLid);

    @Override
    public IStateMachine getExitOfMachine() {
        // Read the same way as getExitOf, through a separate native method.
        return _getExitOfMachine(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IStateMachine _getExitOfMachine(int session, int myMetaclass, long myHid, long myLid);

    @Override
    public void setExitOfMachine(IStateMachine element) {
        // Same null handling as setExitOf.
        if (element == null) {
            _setExitOfMachine(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null machine is sent as its metaclass id, hid and lid.
            _setExitOfMachine(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(),
                    element.getLid());
        }
    }

    private native void _setExitOfMachine(int session, int myMetaclass, long myHid, long myLid,
            int elementMetaclass, long elementHid, long elementLid);

}
